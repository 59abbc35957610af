// Stand-in for the Chartboost SDK (com.chartboost.sdk.Chartboost): no ad service. A rewarded video
// exists once a caller caches one; showing it plays nothing and completes it. There are no
// interstitials. The delegate is called on the main looper, as the SDK does.
package com.chartboost.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    /** The reward reported for a completed video. */
    private static final int REWARD = 1;

    private static final Set<String> cachedRewardedVideos = new HashSet<>();
    private static ChartboostDelegate delegate;

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static synchronized boolean hasRewardedVideo(String location) {
        return cachedRewardedVideos.contains(location);
    }

    /** Caches a video for location and tells the delegate set by the time the main looper runs. */
    public static synchronized void cacheRewardedVideo(String location) {
        cachedRewardedVideos.add(location);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (delegate != null) delegate.didCacheRewardedVideo(location);
        });
    }

    /** Plays the cached video of location, if any, which then counts as watched to the end. */
    public static synchronized void showRewardedVideo(String location) {
        // The SDK plays the video first; here completion, with reward 1, is posted at once.
        if (!cachedRewardedVideos.remove(location)) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (delegate != null) delegate.didCompleteRewardedVideo(location, REWARD);
        });
    }

    public static boolean hasInterstitial(String location) {
        return false;
    }

    public static void showInterstitial(String location) {
    }
}
