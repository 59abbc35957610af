package pedometer.steptracker.stepcounter.makemoney;

import android.app.Application;

import c.j.a.a_2;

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

/**
 * Application entry point. It also holds the user and the ad object that the rest of the app
 * shares.
 */
public class BaseApplication extends ASAliveApplication {
    public static User user;

    public static ConsentStatus consentStatus = ConsentStatus.PERSONALIZED;
    public static InterstitialAd interstitialAd;

    public static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because the setup calls below pass this field.
        application = this;
        Utils.init(this);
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

        a_2 network = a_2.b();
        network.a(this);
        network.a(okHttpBuilder.build());
        network.a(-1L);
        network.a(0);
    }

    /**
     * Loads the user from stored JSON on first use. It never returns null: when nothing is stored,
     * it falls back to an empty User. Malformed JSON makes Gson throw.
     */
    public static User getUser(){
        if (user == null) {
            String strUser = SPUtils.getInstance().getString("sp_user_info");
            user = new Gson().fromJson(strUser, User.class);
            if (user == null){
                user = new User();
            }
        }
        return user;
    }

    /**
     * A null user is ignored. The cache and the stored JSON under the key read by getUser are
     * updated together.
     */
    public static void saveUser(User u){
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
