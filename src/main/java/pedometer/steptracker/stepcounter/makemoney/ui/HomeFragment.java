/*
 * Drives the home screen: a live step count from TodayStepService, the user's balances and today's
 * tokens, a horizontal product list, sharing and an instruction dialog. initData registers with
 * EventBus and for step_report broadcasts, starts and binds the step service, and sends the first
 * requests. Once the service connects, a Handler loop polls it every stepIntervalMillis.
 * refreshData runs from onVisible and on login or get-succeed events and reloads balances and
 * products. onDestroyView releases the receiver, the EventBus subscription, the poll loop and the
 * service binding that initData set up.
 */
package pedometer.steptracker.stepcounter.makemoney.ui;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import common.step.StepCounterInterface;

import com.app.stepsoft.steplib.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.today.step.lib.TodayStepService;

import app.net.AppUtils;
import app.net.BaseCallback;
import app.text.event.EventMessage;
import app.ui.callback.HomeGainListCallback;
import app.ui.callback.HomeInstructionCallback;
import app.ui.callback.HomeProdInfoCallback;
import app.ui.callback.HomeRefreshCallback;

import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pedometer.steptracker.stepcounter.makemoney.BaseApplication;
import pedometer.steptracker.stepcounter.makemoney.bean.BaseJson;
import pedometer.steptracker.stepcounter.makemoney.bean.InstructionBean;
import pedometer.steptracker.stepcounter.makemoney.bean.ProdInfoBean;
import pedometer.steptracker.stepcounter.makemoney.bean.ProdInfoListBean;
import pedometer.steptracker.stepcounter.makemoney.bean.RequestBean;
import pedometer.steptracker.stepcounter.makemoney.bean.User;
import pedometer.steptracker.stepcounter.makemoney.bean.UserInfoBean;
import pedometer.steptracker.stepcounter.makemoney.ui.adapter.IntegralAdapter;
import pedometer.steptracker.stepcounter.makemoney.ui.base.BaseActivity;
import pedometer.steptracker.stepcounter.makemoney.ui.base.BaseFragment;
import pedometer.steptracker.stepcounter.makemoney.ui.dialog.GiftDialogFragment;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_home_icon)
    public ImageView iv_home_icon;
    @BindView(R.id.rl_home_gift1)
    public RelativeLayout rl_home_gift1;
    @BindView(R.id.rl_home_gift2)
    public RelativeLayout rl_home_gift2;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_home_cash_head)
    public TextView tv_home_cash_head;
    @BindView(R.id.tv_home_cash)
    public TextView tv_home_cash;
    @BindView(R.id.tv_home_name)
    public TextView tv_home_name;
    @BindView(R.id.tv_home_gift1)
    public TextView tv_home_gift1;
    @BindView(R.id.tv_home_gift2)
    public TextView tv_home_gift2;
    @BindView(R.id.tv_home_step_today)
    public TextView tv_home_step_today;
    @BindView(R.id.tv_home_integral_today)
    public TextView tv_home_integral_today;
    @BindView(R.id.vf_home)
    public ViewFlipper vf_home;
    @BindView(R.id.adView)
    public TemplateView adView;

    public IntegralAdapter integralAdapter;
    /**
     * Holds today's token count as the server sends it, as a string. It stays "0" until
     * loadDailyBalance succeeds and is reset to "0" on logout. The product click handler parses it
     * as an int.
     */
    public String dailyToken = "0";
    /**
     * Set when the service connects; the poll loop skips reading while it is null.
     */
    public StepCounterInterface serviceInterface;
    public int stepCount = 0;
    /**
     * Delay between step polls, 3000 ms, so the on-screen count trails the service by roughly that
     * much.
     */
    public long stepIntervalMillis = 3000L;
    /**
     * pendingStep and lastUpdatedTime are the baselines StepReportReceiver compares against. Both
     * start at 0, so the first report with a positive count and a login uploads: any current time
     * minus 0 exceeds 600000 ms.
     */
    public int pendingStep = 0;
    public long lastUpdatedTime = 0L;
    public CountDownTimer timer1, timer2;
    /**
     * Handler(Callback) binds to the looper of the thread that creates the fragment. Its what == 0
     * messages are the step polling loop.
     */
    public Handler handler = new Handler(new StepHandlerCallback());

    /**
     * Gives inner callbacks access to the host activity.
     */
    public static BaseActivity getHostActivity(HomeFragment fragment) {
        return fragment.activity;
    }

    /**
     * Exceptions are only logged here. getString throws when the fragment is not attached, and a
     * late poll or connection can arrive after that.
     */
    public static void updateStepText(HomeFragment fragment) {
        try {
            fragment.tv_home_step_today.setText(String.format(fragment.getString(R.string.fmt_step_today), String.valueOf(fragment.stepCount)));
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    public StepReportReceiver stepReceiver;
    public ProdInfoListBean giftInfo1;
    public ProdInfoListBean giftInfo2;
    public User user;
    public ServiceConnection serviceConnection;
    public String explain = "";
    public String inviteCode = "";

    @Override
    public void onVisible() {
        refreshData();
    }

    /**
     * Sends up to three independent requests whose replies may arrive in any order. The daily
     * balance and the gaintoken product info go out only when an email is set. The token2cash list
     * always goes out, so logged-out users still see products.
     */
    public final void refreshData() {
        loadDailyBalance();
        if (!TextUtils.isEmpty(user.getEmail())) {
            RequestBean.Builder requestBean = new RequestBean.Builder();
            requestBean.setEmail(user.getEmail());
            requestBean.setToken(user.getToken());
            requestBean.setProd_type("gaintoken");
            MediaType json = MediaType.parse("application/json;charset=UTF-8");
            RequestBody requestBody = RequestBody.create(json, new Gson().toJson(requestBean.build()));
            new PostRequest<BaseJson<ProdInfoBean>>("https://api.stepapp.example/cls/prodinfo").tag(this).upRequestBody(requestBody).execute(new HomeProdInfoCallback(this));
        }
        loadProdInfo();
    }

    public final void loadProdInfo() {
        RequestBean.Builder requestBean = new RequestBean.Builder();
        requestBean.setEmail(user.getEmail());
        requestBean.setToken(user.getToken());
        requestBean.setProd_type("token2cash");
        MediaType json = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(json, new Gson().toJson(requestBean.build()));
        new PostRequest<BaseJson<ProdInfoBean>>("https://api.stepapp.example/cls/prodinfo").tag(this).upRequestBody(requestBody).execute(new BaseCallback<BaseJson<ProdInfoBean>>() {

            @Override
            public void onSuccess(Response<BaseJson<ProdInfoBean>> response) {
                // Replaces the list items with prod_info_list. The adapter's tokenCount is left as
                // loadDailyBalance set it.
                integralAdapter.setNewData(response.body().getData().prod_info_list);
            }
        });
    }

    public final void loadDailyBalance() {
        // Returns early when logged out, leaving the displayed balances unchanged.
        if (TextUtils.isEmpty(user.getEmail())) return;
        RequestBean.Builder requestBean = new RequestBean.Builder();
        requestBean.setEmail(user.getEmail());
        requestBean.setToken(user.getToken());
        requestBean.setOptype("query_user_daily_balance");
        MediaType json = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(json, new Gson().toJson(requestBean.build()));
        new PostRequest<BaseJson<UserInfoBean>>("https://api.stepapp.example/cls/userinfo").tag(this).upRequestBody(requestBody).execute(new BaseCallback<BaseJson<UserInfoBean>>() {
            @Override
            public void onSuccess(Response<BaseJson<UserInfoBean>> response) {
                UserInfoBean userInfoBean = response.body().getData();
                tv_home_cash_head.setText(AppUtils.trimTrailingZeros(userInfoBean.total_balance));
                tv_home_cash.setText(AppUtils.trimTrailingZeros(userInfoBean.daliy_banace));
                // dailyToken is stored and pushed into the adapter, then notifyDataSetChanged
                // redraws every visible item with the new count.
                dailyToken = userInfoBean.daily_token;
                tv_home_integral_today.setText(String.format(getString(R.string.fmt_token_today), dailyToken));
                integralAdapter.tokenCount = dailyToken;
                integralAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs on the main thread because the branches update views. Login re-reads the user, loads
     * the profile, then refreshes. Logout re-reads the user, resets each balance display to 0,
     * hides both gift panels and reloads only the public product list. event_get_succeed just
     * refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(EventMessage eventMessage) {
        if ("event_login".equals(eventMessage.eventName)) {
            this.user = BaseApplication.getUser();
            loadUserBasicInfo();
            refreshData();
        } else if ("event_logout".equals(eventMessage.eventName)) {
            this.user = BaseApplication.getUser();
            iv_home_icon.setImageResource(R.drawable.account_circle_grey600_48dp);
            tv_home_name.setText(getString(R.string.unloginText));
            tv_home_cash_head.setText("0");
            tv_home_cash.setText("0");
            dailyToken = "0";
            integralAdapter.tokenCount = dailyToken;
            tv_home_integral_today.setText(String.format(getString(R.string.fmt_token_today), "0"));
            rl_home_gift1.setVisibility(View.GONE);
            rl_home_gift2.setVisibility(View.GONE);
            loadProdInfo();
        } else if ("event_get_succeed".equals(eventMessage.eventName)) {
            refreshData();
        }
    }

    /**
     * Fetches the name, avatar and invite code. Glide loads the icon only when a URL came back;
     * otherwise the current image stays. inviteCode is what the share text embeds.
     */
    public final void loadUserBasicInfo() {
        if (TextUtils.isEmpty(user.getEmail())) return;
        final RequestBean.Builder requestBean = new RequestBean.Builder();
        requestBean.setEmail(user.getEmail());
        requestBean.setToken(user.getToken());
        requestBean.setOptype("query_user_basic_info");
        final MediaType json = MediaType.parse("application/json;charset=UTF-8");
        final RequestBody body = RequestBody.create(json, new Gson().toJson(requestBean.build()));
        new PostRequest<BaseJson<UserInfoBean>>("https://api.stepapp.example/cls/userinfo").tag(this).upRequestBody(body).execute(new BaseCallback<BaseJson<UserInfoBean>>() {
            @Override
            public void onSuccess(Response<BaseJson<UserInfoBean>> response) {
                UserInfoBean userInfoBean = response.body().getData();
                if (!TextUtils.isEmpty(userInfoBean.icon)) {
                    Glide.with(getHostActivity(HomeFragment.this)).load(userInfoBean.icon).into(iv_home_icon);
                }
                tv_home_name.setText(userInfoBean.name);
                inviteCode = userInfoBean.invite_code;
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (timer1 != null) {
            timer1.cancel();
        }
        if (timer2 != null) {
            timer2.cancel();
        }
        // Removing pending what == 0 messages stops the poll loop, which otherwise reposts itself
        // every stepIntervalMillis.
        handler.removeMessages(0);
        // These calls pair with initData's registrations. unregisterReceiver and unbindService
        // throw IllegalArgumentException when there is no matching registration.
        getHostActivity(this).unregisterReceiver(stepReceiver);
        EventBus.getDefault().unregister(this);
        getHostActivity(this).unbindService(serviceConnection);
        super.onDestroyView();
    }


    @OnClick({R.id.id_view_list_bottom, R.id.rl_home_gift1, R.id.rl_home_gift2, R.id.tv_home_share, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_view_list_bottom:
                // The list footer and the share button both require a login and open LoginActivity
                // instead when the email is empty.
                if (TextUtils.isEmpty(user.getEmail())) {
                    ActivityUtils.startActivity(activity, LoginActivity.class);
                    return;
                }
                // The cast assumes the host is MainActivity. Checking its rb_main_me button moves
                // the main screen's selection there.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.rb_main_me.setChecked(true);
                break;
            case R.id.rl_home_gift1:
                // giftInfo1 and giftInfo2 are passed as they are, null if not yet filled in.
                GiftDialogFragment.presentGiftDialog(getChildFragmentManager(), giftInfo1);
                break;
            case R.id.rl_home_gift2:
                GiftDialogFragment.presentGiftDialog(getChildFragmentManager(), giftInfo2);
                break;
            case R.id.tv_home_share:
                if (TextUtils.isEmpty(user.getEmail())) {
                    ActivityUtils.startActivity(activity, LoginActivity.class);
                    return;
                }
                // The share text combines the app's package name and inviteCode, which stays empty
                // until loadUserBasicInfo succeeds.
                String shareContent = String.format(getString(R.string.fmt_share), Utils.getApp().getPackageName(), inviteCode);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareContent);
                Intent chooserIntent = Intent.createChooser(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), getString(R.string.share_title));
                startActivity(chooserIntent);
                break;
            case R.id.tv_time:
                // The instruction dialog opens only once explain holds text; with an empty string
                // the tap does nothing.
                if (!TextUtils.isEmpty(explain)) {
                    Context context = activity;
                    new AlertDialog.Builder(context).setTitle(getString(R.string.instruction_title)).setMessage(explain).setPositiveButton(context.getString(R.string.dialog_ok), (dialog, which) -> dialog.dismiss()).create().show();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void initData() {
        // Registered here and unregistered in onDestroyView, so getEvent receives events only
        // while the view exists.
        EventBus.getDefault().register(this);
        stepReceiver = new StepReportReceiver();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // On connect, the current count is read once and shown, then the first poll is
                // scheduled. Polling therefore never starts before a binder exists.
                serviceInterface = StepCounterInterface.Stub.asInterface(iBinder);
                try {
                    stepCount = serviceInterface.getCurrentStep();
                    updateStepText(HomeFragment.this);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessageDelayed(0, stepIntervalMillis);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("step_report");
        // Listens for step_report on the host activity; StepReportReceiver decides whether to
        // upload.
        getHostActivity(this).registerReceiver(stepReceiver, filter);
        Application application = BaseApplication.application;
        Intent stepIntent = new Intent(application, TodayStepService.class);
        // The system can refuse to start a foreground service, so that attempt from the
        // application context is wrapped in try. The service is then started again and bound
        // through the host activity, and BIND_AUTO_CREATE creates it if it is still absent.
        try {
            ContextCompat.startForegroundService(application, stepIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent stepIntent1 = new Intent(getHostActivity(this), TodayStepService.class);
        getHostActivity(this).startService(stepIntent1);
        getHostActivity(this).bindService(stepIntent1, serviceConnection, Context.BIND_AUTO_CREATE);

        AppUtils.loadNativeAd(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adView, new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                LogUtils.e("onAdFailedToLoad：" + i);
            }

            @Override
            public void onAdLoaded() {
                if (AppUtils.isAdsRemoved()) {
                    adView.setVisibility(View.VISIBLE);
                }
            }
        });


        // refreshData and the click handlers call user.getEmail(), so user must be set before they
        // run.
        user = BaseApplication.getUser();
        tv_home_integral_today.setText(String.format(getString(R.string.fmt_token_today), "0"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Products scroll horizontally. The adapter starts with no data and is filled when
        // loadProdInfo replies.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        integralAdapter = new IntegralAdapter(null);
        // An is_op_permit of "1" opens the gift dialog only when the daily tokens cover
        // token_amount. An empty value means logged out and opens login, and any other value is
        // ignored. dailyToken is "0" until loaded; parseInt throws if it is not an integer.
        integralAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProdInfoListBean item = integralAdapter.getData().get(position);
            String check = item.is_op_permit;
            if ("1".equals(check)) {
                int tokenCount = Integer.parseInt(dailyToken);
                int tokenAmount = Integer.parseInt(item.token_amount);
                if (tokenCount >= tokenAmount) {
                    GiftDialogFragment.presentGiftDialog(getChildFragmentManager(), item);
                }
            } else {
                if (TextUtils.isEmpty(check)) {
                    ActivityUtils.startActivity(activity, LoginActivity.class);
                }
            }
        });
        rv.setAdapter(integralAdapter);

        loadUserBasicInfo();
        // The global gain history request carries only optype, with no email or token, so it is
        // sent even when logged out.
        RequestBean.Builder userBean = new RequestBean.Builder();
        userBean.setOptype("query_global_users_gain_history");
        MediaType json = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(json, new Gson().toJson(userBean.build()));
        new PostRequest<BaseJson<UserInfoBean>>("https://api.stepapp.example/cls/userinfo").tag(this).upRequestBody(requestBody).execute(new HomeGainListCallback(this));

        // Only the language code goes to the instruction endpoint as lang; the country is just
        // logged.
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        LogUtils.d(String.format("%s-%s", language, country));
        new GetRequest<InstructionBean>("https://api.stepapp.example/step_instruction").tag(this).params("lang", language).execute(new HomeInstructionCallback(this));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    public class StepHandlerCallback implements Handler.Callback {

        /**
         * For what == 0, reads the service's count and redraws only when it changed. It reposts
         * itself after stepIntervalMillis even when the service is unbound or the read fails, so
         * it runs until onDestroyView removes the message. Returning false lets the Handler's own
         * handleMessage run as well.
         */
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                if (serviceInterface != null) {
                    try {
                        final int tempStepCount = serviceInterface.getCurrentStep();
                        if (stepCount != tempStepCount) {
                            stepCount = tempStepCount;
                            updateStepText(HomeFragment.this);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                handler.sendEmptyMessageDelayed(0, stepIntervalMillis);
            }
            return false;
        }
    }

    public class StepReportReceiver extends BroadcastReceiver {

        /**
         * Uploads the total step count only when logged in with a positive count, and only if at
         * least 1000 steps have accrued past pendingStep or 600000 ms (ten minutes) have passed
         * since lastUpdatedTime. Example: pendingStep 2500 and stepCount 3400 give 900, so the
         * upload waits for the time rule.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("step_report".equals(intent.getAction())) {
                HomeFragment fragment = HomeFragment.this;
                if (fragment.stepCount > 0 && !TextUtils.isEmpty(fragment.user.getEmail())) {
                    long milliseconds = TimeUtils.getNowMills();
                    if (fragment.stepCount - fragment.pendingStep >= 1000 || milliseconds - fragment.lastUpdatedTime >= 600000L) {
                        LogUtils.d("uploadStep");
                        RequestBean.Builder requestBean = new RequestBean.Builder();
                        requestBean.setEmail(fragment.user.getEmail());
                        requestBean.setToken(fragment.user.getToken());
                        requestBean.setOptype("upload_step");
                        requestBean.setAmount(String.valueOf(fragment.stepCount));
                        MediaType json = MediaType.parse("application/json;charset=UTF-8");
                        RequestBody requestBody = RequestBody.create(json, new Gson().toJson(requestBean.build()));
                        // The time read before sending is passed to HomeRefreshCallback along with
                        // the fragment.
                        new PostRequest<BaseJson<String>>("https://api.stepapp.example/cls/upload").tag(fragment).upRequestBody(requestBody).execute(new HomeRefreshCallback(fragment, milliseconds));
                    }
                }
            }
        }
    }

}
