// Stand-in for the Chartboost SDK (com.chartboost.sdk.ChartboostDelegate): the rewarded video
// callbacks the stand-in Chartboost makes.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {

    public void didCacheRewardedVideo(String location) {
    }

    public void didCompleteRewardedVideo(String location, int reward) {
    }
}
