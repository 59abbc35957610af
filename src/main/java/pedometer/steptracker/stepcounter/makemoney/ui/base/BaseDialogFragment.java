/*
 * Base dialog fragment that inflates the gift dialog layout, binds its views and fills them in as
 * a GiftDialogFragment: a native ad, the rewarded-video state for token gifts, and the amount
 * text. onAttach stores the host activity, onCreateView does all of the setup, and onDestroyView
 * cancels this fragment's tagged requests and releases the bindings. onCreateView casts this to
 * GiftDialogFragment, so an instance that is not one throws ClassCastException there.
 */
package pedometer.steptracker.stepcounter.makemoney.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chartboost.sdk.Chartboost;

import app.net.AppUtils;
import app.ui.callback.gift.NativeAdListener;
import app.ui.callback.gift.RewardedVideoDelegate;

import com.lzy.okgo.OkGo;

import pedometer.steptracker.stepcounter.makemoney.BaseApplication;
import pedometer.steptracker.stepcounter.makemoney.R;
import pedometer.steptracker.stepcounter.makemoney.ui.dialog.GiftDialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    public BaseActivity activity;
    public View rootView;
    public Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to extend BaseActivity; any other host throws
        // ClassCastException on attach.
        activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the GiftDialog theme with a normal frame before any view is created.
        setStyle(STYLE_NORMAL, R.style.GiftDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_gift, container, false);
        // Binding comes before the setup below, so the view fields it uses, such as adView,
        // tv_gift_amount and tv_gift_double, are already set.
        unbinder = ButterKnife.bind(this, rootView);
        // Gift dialog setup: native ad, rewarded video and the amount text
        GiftDialogFragment fragment = (GiftDialogFragment) this;
        AppUtils.loadNativeAd(fragment.activity, "YOUR_AD_UNIT_ID", fragment.adView,
                new NativeAdListener(fragment));
        // The user is read again each time the view is created.
        fragment.user = BaseApplication.getUser();
        // Only "gaintoken" gifts involve the rewarded video; "token2cash" shows a trimmed cash
        // amount, and any other type leaves the amount text as inflated.
        if ("gaintoken".equals(fragment.prodInfo.type)) {
            // If a video for the "Default" location is ready, rewardVideoShown is set; otherwise a
            // video is requested for caching and the flag keeps its current value.
            if (Chartboost.hasRewardedVideo("Default")) {
                fragment.rewardVideoShown = true;
                if (AppUtils.isAdsRemoved() && fragment.rewardVideoShown) {
                    fragment.tv_gift_double.setVisibility(View.VISIBLE);
                }
            } else {
                Chartboost.cacheRewardedVideo("Default");
            }
            // Registered whether or not a video was ready, so Chartboost callbacks go to a
            // delegate built around this fragment.
            Chartboost.setDelegate(new RewardedVideoDelegate(fragment));
            fragment.tv_gift_amount.setText(String.format(fragment.getString(R.string.fmt_gift_amount),
                    fragment.getString(R.string.unit_token), fragment.prodInfo.token_amount));
            // The double option appears only when ads are removed and rewardVideoShown is true;
            // for example, a ready video with ads not removed leaves it hidden.
            if (AppUtils.isAdsRemoved() && fragment.rewardVideoShown) {
                fragment.tv_gift_double.setVisibility(View.VISIBLE);
            }
        } else if ("token2cash".equals(fragment.prodInfo.type)) {
            fragment.tv_gift_amount.setText(String.format(fragment.getString(R.string.fmt_gift_amount),
                    fragment.getString(R.string.unit_cash), AppUtils.trimTrailingZeros(fragment.prodInfo.cash_amount)));
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Requests tagged with this fragment are cancelled before the bindings are released.
        OkGo.getInstance().cancelTag(this);
        // The null check covers onDestroyView running without onCreateView having bound anything.
        if (unbinder != null) { unbinder.unbind(); }
        super.onDestroyView();
    }

}
