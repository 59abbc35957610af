// Stand-in for Google Mobile Ads (com.google.android.gms.ads.InterstitialAd): holds its ad unit id, loads nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
