package app.ui.callback.gift;

import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.ads.AdListener;

import app.net.AppUtils;

import pedometer.steptracker.stepcounter.makemoney.ui.dialog.GiftDialogFragment;

/**
 * The gift dialog's native ad listener: shows the dialog's ad view once an ad has loaded, as Home
 * does for its own.
 */
public class NativeAdListener extends AdListener {
    /**
     * Held strongly; the fragment stays reachable as long as this listener is.
     */
    public final GiftDialogFragment fragment;

    public NativeAdListener(GiftDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        // The load answers later; the dialog's views may be gone by then.
        if (fragment.adView != null && AppUtils.isAdsRemoved()) {
            fragment.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Only logs; the ad view keeps whatever visibility it had.
        LogUtils.e("onAdFailedToLoad：" + errorCode);
    }
}
