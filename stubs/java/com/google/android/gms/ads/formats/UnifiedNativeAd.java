// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.UnifiedNativeAd): an ad a
// caller makes; the stand-in service makes none.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
