// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Nothing to set up: the stand-in serves no ads. */
    public static void initialize(Context context, String appId) {
    }
}
