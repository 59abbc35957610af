/*
 * Static helpers used across the app: formatting a millisecond duration as a clock string, logging
 * out every EasyLogin network and resetting the stored user, parsing JSON with one shared Gson
 * instance, loading an AdMob native ad into a template view, and trimming trailing zeros from a
 * decimal string. The response parsers in this package call logout when the server returns code
 * -4. logout tells other components about it through an EventBus message named event_logout.
 */
package app.net;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.text.event.EventMessage;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.maksim88.easylogin.EasyLogin;
import com.maksim88.easylogin.networks.SocialNetwork;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

import pedometer.steptracker.stepcounter.makemoney.BaseApplication;
import pedometer.steptracker.stepcounter.makemoney.R;
import pedometer.steptracker.stepcounter.makemoney.bean.User;

public class AppUtils {
    /**
     * Splits whole seconds into hours, minutes and seconds, each padded to two digits. For
     * example, 3725000 ms is 3725 s, which gives hour 1; the remaining 125 s give minute 2 and
     * second 5, producing "01:02:05". Hours of 100 or more print unpadded, and a negative input
     * yields "00:00:00".
     */
    public static String formatDuration(long durationMillis) {
        int size = (int) (durationMillis / 1000);
        int hour = (3600 <= size) ? size / 3600 : 0;
        if (3600 <= size) size -= hour * 3600;
        int minute = (60 <= size) ? size / 60 : 0;
        if (60 <= size) size -= minute * 60;
        int second = (size >= 0) ? size : 0;
        StringBuilder builder = new StringBuilder();
        if (hour < 10) {
            builder.append("0").append(hour).append(":");
        } else {
            builder.append(hour).append(":");
        }
        if (minute < 10) {
            builder.append("0").append(minute).append(":");
        } else {
            builder.append(minute).append(":");
        }
        if (second < 10) {
            builder.append("0").append(second);
        } else {
            builder.append(second);
        }
        return builder.toString();
    }

    /**
     * Logs out each social network first, then replaces the saved user with an empty User, and
     * only after that posts the logout event and shows a toast.
     */
    public static void logout(Context context) {
        EasyLogin easyLogin = EasyLogin.getInstance();
        try {
            // Loops over a copy of the values, so changes to the map during logout() cannot break
            // the loop. Any exception is logged and the user is still reset.
            for (SocialNetwork network : Collections.unmodifiableList(new ArrayList<>(easyLogin.getNetworks().values()))) {
                network.logout();
            }
        } catch (Exception e) {
            Log.e("EasyLogin", e.toString());
        }
        BaseApplication.saveUser(new User());
        EventBus.getDefault().post(new EventMessage("event_logout"));
        ToastUtils.showShort(context.getString(R.string.toast_logged_out));
    }

    public static <T> T fromJson(JsonReader jsonReader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return GsonHolder.gson.fromJson(jsonReader, typeOfT);
    }
    /**
     * Holds the single Gson instance that every fromJson call parses with.
     */
    public static class GsonHolder {
        public static Gson gson = new Gson();
    }

    // True when at least a day has passed since the stored remove-ads time.
    public static boolean isAdsRemoved() {
        return TimeUtils.getNowMills() - SPUtils.getInstance().getLong("sp_remove_ads_time", 0L) >= 86400000L;
    }

    public static void loadNativeAd(Context context, String adUnitId, TemplateView template, AdListener adListener) {
        // Returns without loading unless isAdsRemoved() is true and the stored consent status is
        // something other than UNKNOWN.
        if (!AppUtils.isAdsRemoved()) return;
        if (ConsentStatus.UNKNOWN == BaseApplication.consentStatus) return;
        // Once the ad arrives, it is shown in the template with default styles.
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener = unifiedNativeAd -> {
            template.setStyles(new NativeTemplateStyle.Builder().build());
            template.setNativeAd(unifiedNativeAd);
        };
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(nativeAdListener)
                .withAdListener(adListener)
                .build();
        AdRequest.Builder requestBuilder = new AdRequest.Builder();

        // With non-personalized consent, the AdMob extra npa=1 requests non-personalized ads; with
        // any other known status the request is sent without extras.
        if (ConsentStatus.NON_PERSONALIZED == BaseApplication.consentStatus) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adLoader.loadAd(requestBuilder.build());
    }

    /**
     * Trims only strings with a dot after the first character. "12.500" becomes "12.5", and
     * "12.000" becomes "12." and then "12". "100" has no dot and is left unchanged, and ".50" is
     * also untouched because its dot is at index 0.
     */
    public static String trimTrailingZeros(String number) {
        if (number.indexOf(".") > 0) {
            number = number.replaceAll("0+?$", "");//去掉多余的0
            number = number.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return number;
    }
}
