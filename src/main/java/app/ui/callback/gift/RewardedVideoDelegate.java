package app.ui.callback.gift;

import android.view.View;

import com.chartboost.sdk.ChartboostDelegate;

import app.net.AppUtils;

import pedometer.steptracker.stepcounter.makemoney.ui.dialog.GiftDialogFragment;

/**
 * The gift dialog's rewarded video delegate. A cached video marks the video ready and offers the
 * double reward (when ads are due, as the dialog itself decides); a video watched to the end claims
 * the gift with amount "2".
 */
public class RewardedVideoDelegate extends ChartboostDelegate {
    /**
     * Held strongly. Its views are null-checked because they may be released before a callback
     * arrives.
     */
    public final GiftDialogFragment fragment;

    public RewardedVideoDelegate(GiftDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void didCacheRewardedVideo(String location) {
        // Set even when the views are gone, so the flag follows the cache, not the view.
        fragment.rewardVideoShown = true;
        // The cache answers later; the dialog's views may be gone by then.
        if (fragment.tv_gift_double != null && AppUtils.isAdsRemoved()) {
            fragment.tv_gift_double.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void didCompleteRewardedVideo(String location, int reward) {
        // Must be set before uploadProduct, which claims the gift with this amount.
        fragment.amount = "2";
        // prodInfo must be set by now, or this throws NullPointerException.
        fragment.uploadProduct(fragment.prodInfo.prodid);
    }
}
