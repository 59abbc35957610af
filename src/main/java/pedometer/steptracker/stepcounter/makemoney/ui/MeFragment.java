/*
 * Shows the signed-in user's profile, invite code and balance, and lets the user copy the invite
 * code, open the login or history screens, or submit a withdrawal from a dialog. initData
 * registers the fragment on the EventBus, loads a native ad, puts the invite text in its
 * logged-out form, and starts the profile request plus two GET requests whose callbacks receive
 * this fragment. onVisible refreshes the balance each time the page is shown. Profile and balance
 * use the same POST endpoint and differ only in the optype field, and both return early when the
 * user has no email. Login and logout events swap the cached user and then either refetch both or
 * reset the views.
 */
package pedometer.steptracker.stepcounter.makemoney.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import common.widget.LoadingDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.text.TextChangeListener;
import app.ui.callback.MeInstructionCallback;
import app.ui.callback.MeUpdateCallback;
import app.ui.callback.MeWithdrawConfCallback;
import app.text.event.EventMessage;
import app.net.AppUtils;
import app.net.BaseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pedometer.steptracker.stepcounter.makemoney.BaseApplication;
import pedometer.steptracker.stepcounter.makemoney.R;
import pedometer.steptracker.stepcounter.makemoney.bean.BaseJson;
import pedometer.steptracker.stepcounter.makemoney.bean.RequestBean;
import pedometer.steptracker.stepcounter.makemoney.bean.User;
import pedometer.steptracker.stepcounter.makemoney.bean.UserInfoBean;
import pedometer.steptracker.stepcounter.makemoney.ui.base.BaseActivity;
import pedometer.steptracker.stepcounter.makemoney.ui.base.BaseFragment;

public class MeFragment extends BaseFragment {

    @BindView(R.id.iv_me_icon)
    public ImageView iv_me_icon;
    @BindView(R.id.tv_me_name)
    public TextView tv_me_name;
    @BindView(R.id.tv_me_invite)
    public TextView tv_me_invite;
    @BindView(R.id.tv_me_copy)
    public TextView tv_me_copy;
    @BindView(R.id.tv_me_balance)
    public TextView tv_me_balance;
    @BindView(R.id.tv_me_hint)
    public TextView tv_me_hint;
    @BindView(R.id.ad_view)
    public TemplateView adView;

    /**
     * Read from BaseApplication in initData and again on each login or logout event; an empty
     * email counts as logged out for both requests and for the account, login, history and
     * withdraw buttons.
     */
    public User user;//登录用户
    public String instruction;
    /**
     * Empty until loadUserInfo succeeds, and the copy button does nothing while it is empty.
     */
    public String inviteCode = "";
    /**
     * Kept as the server's string, not the formatted text, because the withdraw check runs
     * Double.parseDouble on it; logout resets it to "0".
     */
    public String balance = "0";//总余额
    /**
     * Entries for the withdraw dialog's spinner; the selected string is passed on as the withdraw
     * amount.
     */
    public List<String> mList = new ArrayList<>();
    /**
     * Spinner position preselected each time the withdraw dialog opens.
     */
    public int mSelect = 0;

    /**
     * Returns the fragment's activity field; the profile callback uses it as the Glide context.
     */
    public static BaseActivity hostActivityOf(MeFragment fragment) {
        return fragment.activity;
    }

    /**
     * Static entry point to loadBalance for code that holds only a fragment reference.
     */
    public static void reloadBalance(MeFragment fragment) {
        fragment.loadBalance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initData() {
        // Must be matched by the unregister in onDestroyView, so that each created view registers
        // exactly once.
        EventBus.getDefault().register(this);
        String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        // Load failures are only logged; the ad view's visibility is changed only in onAdLoaded.
        AppUtils.loadNativeAd(activity, adUnitId, adView, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (AppUtils.isAdsRemoved()) {
                    adView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogUtils.e("onAdFailedToLoad：" + errorCode);
            }
        });

        user = BaseApplication.getUser();

        // The logged-out look: invite_hint is a format string whose placeholder gets the clickCopy
        // text, and the copy button stays hidden until loadUserInfo supplies a real code.
        String inviteHint = getString(R.string.invite_hint);
        String loginHint = getString(R.string.clickCopy);
        tv_me_invite.setText(String.format(inviteHint, loginHint));
        tv_me_copy.setVisibility(View.GONE);//未登录隐藏
        loadUserInfo();

        String url = "https://api.service.example/step_instruction";
        // getLanguage gives the bare language code, e.g. "en" for an English locale, which is sent
        // as the lang parameter.
        Locale locale = Locale.getDefault();
        //添加请求参数
        String lang = locale.getLanguage();
        //根据语言加载对应的说明
        GetRequest<String> getRequest = new GetRequest<String>(url)
                .tag(this)
                .params("lang", lang);
        getRequest.execute(new MeInstructionCallback(this));

        // The withdraw configuration is requested on every initData, and its callback receives the
        // fragment.
        String url1 = "https://api.service.example/source/withdrawconf.json";
        new GetRequest<String>(url1)
                .tag(this)
                .execute(new MeWithdrawConfCallback(this));
    }

    @Override
    public void onVisible() {
        loadBalance();//余额
    }

    /**
     * Posts the builder as JSON with optype query_user_daily_balance and shows total_balance
     * through AppUtils.trimTrailingZeros; without an email no request is made.
     */
    public final void loadBalance() {
        if (TextUtils.isEmpty(user.getEmail()))
            return;

        RequestBean.Builder builder = new RequestBean.Builder();
        builder.setEmail(user.getEmail());
        builder.setToken(user.getToken());
        builder.setOptype("query_user_daily_balance");

        // Gson serializes the Builder object itself, so the builder's fields become the JSON keys
        // of the body.
        Gson gson = new Gson();
        String strJson = gson.toJson(builder);
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(mediaType, strJson);

        String url = "https://api.service.example/cls/userinfo";
        PostRequest<BaseJson<UserInfoBean>> request = new PostRequest<BaseJson<UserInfoBean>>(url)
                .tag(this)
                .upRequestBody(requestBody);
        request.execute(new BaseCallback<BaseJson<UserInfoBean>>() {
            @Override
            public void onSuccess(Response<BaseJson<UserInfoBean>> response) {
                UserInfoBean userInfoBean = response.body().getData();
                // The raw string is stored before formatting, so later withdraw checks compare
                // against the unformatted value.
                balance = userInfoBean.total_balance;
                tv_me_balance.setText(AppUtils.trimTrailingZeros(balance));
            }
        });
    }

    /**
     * Same request shape as loadBalance but with optype query_user_basic_info; on success it fills
     * the avatar, name and invite code and reveals the copy button.
     */
    public final void loadUserInfo() {
        if (TextUtils.isEmpty(user.getEmail()))
            return;

        RequestBean.Builder builder = new RequestBean.Builder();
        builder.setEmail(user.getEmail());
        builder.setToken(user.getToken());
        builder.setOptype("query_user_basic_info");

        Gson gson = new Gson();
        String strJson = gson.toJson(builder);
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(mediaType, strJson);

        String url = "https://api.service.example/cls/userinfo";
        PostRequest<BaseJson<UserInfoBean>> request = new PostRequest<BaseJson<UserInfoBean>>(url)
                .tag(this)
                .upRequestBody(requestBody);
        request.execute(new BaseCallback<BaseJson<UserInfoBean>>() {
            @Override
            public void onSuccess(Response<BaseJson<UserInfoBean>> response) {
                UserInfoBean userInfoBean = response.body().getData();
                //加载图片
                if (!TextUtils.isEmpty(userInfoBean.icon))
                    Glide.with(hostActivityOf(MeFragment.this)).load(userInfoBean.icon).into(iv_me_icon);
                tv_me_name.setText(userInfoBean.name);

                // Stored so the copy button can put the same code on the clipboard that the invite
                // text shows.
                inviteCode = userInfoBean.invite_code;
                String inviteHint = getString(R.string.invite_hint);
                tv_me_invite.setText(String.format(inviteHint, inviteCode));
                tv_me_copy.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Delivered on the main thread because both branches change views. Login reloads the user and
     * then refetches profile and balance; logout restores the logged-out look set in initData and
     * zeroes the balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(EventMessage messageEvent) {
        if (messageEvent.eventName.equals("event_login")) {//登录
            // The user is re-read before the loads so the requests carry the new email and token.
            user = BaseApplication.getUser();
            loadUserInfo();
            loadBalance();
        } else if (messageEvent.eventName.equals("event_logout")) {//退出登录
            user = BaseApplication.getUser();
            //未登录显示默认图片
            iv_me_icon.setImageResource(R.drawable.account_circle_grey600_48dp);
            tv_me_name.setText(getString(R.string.unloginText));
            String inviteHint = getString(R.string.invite_hint);
            String loginHint = getString(R.string.clickCopy);
            tv_me_invite.setText(String.format(inviteHint, loginHint));
            tv_me_copy.setVisibility(View.GONE);//未登录隐藏
            //余额清零
            balance = "0";
            tv_me_balance.setText("0");
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration from initData, so a later initData on a new view can register
        // again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The account and login buttons open LoginActivity only when logged out and do nothing
     * otherwise; the history and withdraw buttons send logged-out users to LoginActivity.
     */
    @OnClick({R.id.tv_me_copy, R.id.btn_me_login, R.id.btn_me_account, R.id.btn_me_history, R.id.btn_me_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_me_account:
            case R.id.btn_me_login://登录注册
                if (TextUtils.isEmpty(user.getEmail()))
                    ActivityUtils.startActivity(activity, LoginActivity.class);
                break;
            case R.id.btn_me_history://历史
                if (TextUtils.isEmpty(user.getEmail())) {
                    ActivityUtils.startActivity(activity, LoginActivity.class);
                } else {
                    ActivityUtils.startActivity(activity, HistoryActivity.class);
                }
                break;
            case R.id.btn_me_withdraw: {//提现
                if (TextUtils.isEmpty(user.getEmail())) {
                    ActivityUtils.startActivity(activity, LoginActivity.class);
                } else {
                    // An empty account shows the editHint message. Otherwise the amount is parsed
                    // and, if it is within the balance, the withdraw request is posted.
                    TextChangeListener listener = new TextChangeListener() {
                        @Override
                        public void onTextChanged(String amount, Editable account) {
                            if (TextUtils.isEmpty(account)) {
                                String editHint = getString(R.string.editHint);
                                ToastUtils.showShort(editHint);
                            } else {
                                // The amount is the spinner's selected string, and both sides are
                                // parsed as doubles: "5" against a balance of "12.5" passes, since
                                // 5.0 <= 12.5.
                                double withdraw = Double.parseDouble(amount);
                                if (withdraw <= Double.parseDouble(balance)) {
                                    // The form itself is shown by LoadingDialog, so dismissing it
                                    // and then calling show(activity) replaces the form with a
                                    // progress dialog while the POST runs; MeUpdateCallback then
                                    // receives the fragment.
                                    LoadingDialog.dismiss();
                                    String payAddress = account.toString();
                                    LoadingDialog.show(activity);
                                    RequestBean.Builder builder = new RequestBean.Builder();
                                    builder.setEmail(user.getEmail());
                                    builder.setToken(user.getToken());
                                    builder.setOptype("withdraw");
                                    builder.setAmount(amount);
                                    builder.setPay_address(payAddress);

                                    Gson gson = new Gson();
                                    String strJson = gson.toJson(builder);
                                    MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
                                    RequestBody requestBody = RequestBody.create(mediaType, strJson);

                                    String url = "https://api.service.example/cls/cashop";
                                    PostRequest<String> request = new PostRequest<String>(url)
                                            .tag(MeFragment.this)
                                            .upRequestBody(requestBody);
                                    request.execute(new MeUpdateCallback(MeFragment.this));
                                } else {
                                    String withdrawInput = getString(R.string.withdrawInput);
                                    ToastUtils.showShort(withdrawInput);
                                }
                            }
                        }
                    };
                    //提现对话框
                    Context context = activity;
                    // No dialog is built when activity is null.
                    if (context == null)
                        break;
                    // Dismisses whatever LoadingDialog currently shows so the withdraw form takes
                    // its place.
                    LoadingDialog.dismiss();
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw, null);
                    Spinner spinner = dialogView.findViewById(R.id.sp_withdraw);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, mList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);
                    spinner.setSelection(mSelect);
                    EditText editText = dialogView.findViewById(R.id.et_withdraw_account);
                    dialogView.findViewById(R.id.tv_withdraw_confirm)
                            .setOnClickListener(v -> listener.onTextChanged((String) spinner.getSelectedItem(), editText.getText()));
                    dialogView.findViewById(R.id.tv_withdraw_cancel).setOnClickListener(v -> LoadingDialog.dismiss());
                    LoadingDialog.show(context, dialogView, false);
                    // Window styling is applied after show, to the dialog that LoadingDialog now
                    // holds.
                    Window window = LoadingDialog.dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_withdraw_dialog));
                        window.setGravity(Gravity.CENTER);
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        //宽度为屏幕宽度的90%
                        attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
                        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(attributes);
                    }
                }
            }
            break;
            case R.id.tv_me_copy: {//复制到剪切板
                // return instead of break has the same effect here, since nothing follows the
                // switch.
                if (TextUtils.isEmpty(inviteCode))
                    return;
                String text = this.inviteCode;
                // The clipboard service comes from the application context returned by
                // Utils.getApp().
                ClipboardManager clipboard = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", text);
                clipboard.setPrimaryClip(clip);

                String copySuccess = getString(R.string.copySuccess);
                ToastUtils.showShort(copySuccess);
            }
            break;
        }
    }
}
