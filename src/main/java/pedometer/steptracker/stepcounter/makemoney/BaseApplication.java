/*
 * Sets up process-wide state when the application starts: utilities, the HTTP client used by OkGo,
 * the step tracker and its service, the login library, and the ads SDK with one interstitial ad.
 * It also keeps the current user in a static field, read lazily from shared preferences as JSON
 * and written back there on save.
 */
package pedometer.steptracker.stepcounter.makemoney;

import android.app.Application;

import com.lzy.okgo.OkGo;

import com.app.stepsoft.steplib.ASAliveApplication;
import com.app.stepsoft.steplib.Tracker;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.app.stepsoft.steplib.service.AppService;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.maksim88.easylogin.EasyLogin;

import okhttp3.OkHttpClient;

import pedometer.steptracker.stepcounter.makemoney.bean.User;

public class BaseApplication extends ASAliveApplication {
    /**
     * Null until getUser or saveUser first runs; after that it holds the object getUser returns.
     */
    public static User user;

    public static ConsentStatus consentStatus = ConsentStatus.PERSONALIZED;
    public static InterstitialAd interstitialAd;

    public static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.init(this);
        // With the switch off, the LogUtils.d call in saveUser prints nothing.
        LogUtils.getConfig().setLogSwitch(false);
        initNetwork();

        Tracker.initTracker(application, "YOUR_TRACKER_API_KEY");
        AppService.startService(application);

        EasyLogin.initialize();
        MobileAds.initialize(application, "YOUR_ADMOB_APP_ID");
        interstitialAd = new InterstitialAd(application);

        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
    }

    public final void initNetwork() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // The system property stepapp.backend (e.g. http://127.0.0.1:8080), read per request,
        // sends every request to that server instead of the host in its URL.
        okHttpBuilder.addInterceptor(chain -> {
            String backend = System.getProperty("stepapp.backend");
            if (backend == null) return chain.proceed(chain.request());
            okhttp3.HttpUrl to = okhttp3.HttpUrl.get(backend);
            okhttp3.HttpUrl url = chain.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        });

        OkGo network = OkGo.getInstance();
        network.init(this);
        // This replaces OkGo's client with the one built above, which carries the redirecting
        // interceptor.
        network.setOkHttpClient(okHttpBuilder.build());
        network.setCacheTime(-1L);
        // A retry count of zero means a failed request is not retried.
        network.setRetryCount(0);
    }

    public static User getUser(){
        // On first call the saved JSON is parsed; when nothing usable is stored Gson yields null
        // and an empty User is used, so callers never receive null.
        if (user == null) {
            String strUser = SPUtils.getInstance().getString("sp_user_info");
            user = new Gson().fromJson(strUser, User.class);
            if (user == null){
                user = new User();
            }
        }
        return user;
    }

    public static void saveUser(User u){
        // A null argument is ignored, leaving both the cached user and the stored JSON unchanged.
        if (u != null){
            String strUser = new Gson().toJson(u);
            user = u;
            SPUtils.getInstance().put("sp_user_info", strUser);
            LogUtils.d(strUser);
        }
    }

    @Override
    public String getAppPackageName() {
        return "pedometer.steptracker.stepcounter.makemoney";
    }


    @Override
    public String getAFKey() {
        return null;
    }
}
