/*
 * Shows a dialog for redeeming one product. It holds the product chosen by the caller, binds its
 * views with ButterKnife, and when the claim button is pressed it posts a JSON redeem request for
 * that product. presentGiftDialog creates the fragment and sets prodInfo before adding it, so
 * prodInfo is in place before any click. On a successful response the dialog sets succeeded, posts
 * an "event_get_succeed" event on the default EventBus, shows a toast and closes. The double and
 * claim buttons also show Chartboost ads, but only when one is already loaded.
 */
package pedometer.steptracker.stepcounter.makemoney.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.stepsoft.steplib.R;
import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.gson.Gson;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import app.net.BaseCallback;
import app.text.event.EventMessage;

import common.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pedometer.steptracker.stepcounter.makemoney.bean.BaseJson;
import pedometer.steptracker.stepcounter.makemoney.bean.ProdInfoListBean;
import pedometer.steptracker.stepcounter.makemoney.bean.RequestBean;
import pedometer.steptracker.stepcounter.makemoney.bean.User;
import pedometer.steptracker.stepcounter.makemoney.ui.base.BaseDialogFragment;

public class GiftDialogFragment extends BaseDialogFragment {

  //兑换产品信息
  public ProdInfoListBean prodInfo;

  @BindView(R.id.tv_gift_amount)
  public TextView tv_gift_amount;
  @BindView(R.id.tv_gift_double)
  public TextView tv_gift_double;

  @BindView(R.id.adView)
  public TemplateView adView;

  public boolean rewardVideoShown = false;
  public boolean succeeded = false;
  /**
   * Sent as the amount of every upload request; nothing in this class changes it from "1".
   */
  public String amount = "1";
  /**
   * Supplies the email and token for the request, so it must be set before uploadProduct runs.
   */
  public User user;

  /**
   * Serializes the whole builder with Gson straight into the JSON body. The request is tagged with
   * this fragment, so OkGo can cancel it by that tag.
   */
  public final void uploadProduct(String prodid) {
    LoadingDialog.show(activity);
    RequestBean.Builder builder = new RequestBean.Builder();
    builder.setEmail(user.getEmail());
    builder.setToken(user.getToken());
    builder.setOptype("upload_prod");
    builder.setProdid(prodid);
    builder.setAmount(amount);

    MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
    RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(builder));

    new PostRequest<BaseJson<String>>("https://service.example/cls/upload")
            .tag(this)
            .upRequestBody(requestBody)
            .execute(new BaseCallback<BaseJson<String>>() {
              @Override
              public void onError(Response<BaseJson<String>> response) {
                // LoadingDialog.dismiss() runs in both callbacks, pairing with the LoadingDialog.show call at the start
                // of uploadProduct.
                super.onError(response);
                LoadingDialog.dismiss();
              }

              @Override
              public void onSuccess(Response<BaseJson<String>> response) {
                LoadingDialog.dismiss();
                // Only a successful response sets succeeded and closes the dialog. On error the
                // flag stays false and the dialog stays open, so the user can claim again.
                succeeded = true;
                EventBus.getDefault().post(new EventMessage("event_get_succeed"));
                ToastUtils.showShort(getString(R.string.text_submit_success));
                dismissAllowingStateLoss();
              }

            });

  }

  @OnClick({R.id.iv_close, R.id.tv_gift_double, R.id.claimNow})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        dismissAllowingStateLoss();
        break;
      case R.id.tv_gift_double:
        // The rewarded video plays only if one is already loaded; otherwise the tap does nothing.
        if (Chartboost.hasRewardedVideo(CBLocation.LOCATION_DEFAULT))
          Chartboost.showRewardedVideo(CBLocation.LOCATION_DEFAULT);
        break;
      case R.id.claimNow:
        // The upload runs asynchronously, so the interstitial check happens right away and does
        // not wait for the server's reply.
        uploadProduct(prodInfo.prodid);
        if (Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT))
          Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
        break;
    }
  }

  public static void presentGiftDialog(FragmentManager fragmentManager, ProdInfoListBean prodInfo) {
    GiftDialogFragment giftDialogFragment = new GiftDialogFragment();
    giftDialogFragment.prodInfo = prodInfo;
    final FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.add(giftDialogFragment, GiftDialogFragment.class.getSimpleName());
    // commitAllowingStateLoss lets this run even after the host's state has been saved, where
    // commit() would throw. The fragment is tagged with its simple class name,
    // "GiftDialogFragment".
    ft.commitAllowingStateLoss();
  }
}
