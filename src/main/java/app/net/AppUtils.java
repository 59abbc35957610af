package app.net;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import app.text.event.EventMessage;

import c.b.a.a.g;
import c.b.a.a.j;
import c.b.a.a.l;
import c.h.b.c.c.m.t.i;
import c.h.b.c.g.a.c9;
import c.h.b.c.g.a.d02;
import c.h.b.c.g.a.f12;
import c.h.b.c.g.a.k3;
import c.h.b.c.g.a.m02;
import c.h.b.c.g.a.t02;
import c.h.b.c.g.a.y02;
import c.k.a.d.f_2;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import pedometer.steptracker.stepcounter.makemoney.BaseApplication;
import pedometer.steptracker.stepcounter.makemoney.bean.User;

public class AppUtils {
    /**
     * Truncates to whole seconds and pads each field to two digits, so 3725000 ms gives
     * "01:02:05". Negative input gives "00:00:00", and hours past 99 print in full.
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

    public static void logout(Context context) {
        c.k.a.b_2 easyLogin = c.k.a.b_2.b;
        try {
            // Loops over a copy of the values, so changes to the map during b() cannot break the
            // loop. Any exception is logged and the user is still reset.
            for (f_2 network : Collections.unmodifiableList(new ArrayList<>(easyLogin.a.values()))) {
                network.b();
            }
        } catch (Exception e) {
            Log.e("EasyLogin", e.toString());
        }
        // The stored user is replaced before the logout event is posted.
        BaseApplication.saveUser(new User());
        d.a.a.c_2.b().a(new EventMessage("event_logout"));
        l.b(context.getString(2131624024));
    }

    public static <T> T fromJson(JsonReader jsonReader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return GsonHolder.gson.fromJson(jsonReader, typeOfT);
    }
    public static class GsonHolder {
        public static Gson gson = new Gson();
    }

    // True when at least a day has passed since the stored remove-ads time.
    public static boolean isAdsRemoved() {
        // A missing key reads as 0, so a time that was never set counts as long past. 86400000 ms
        // is 24 hours.
        return j.a() - g.a().a.getLong("sp_remove_ads_time", 0L) >= 86400000L;
    }

    public static void loadNativeAd(Context context, String adUnitId, TemplateView template, c.h.b.c.a.b_2 adListener) {
        // Loads only when isAdsRemoved() is true and consent is known.
        if (!AppUtils.isAdsRemoved()) return;
        if (ConsentStatus.UNKNOWN == BaseApplication.consentStatus) return;
        a.a_2.a((Object) context, (Object) "context cannot be null");
        m02 adManager = y02.j.b;
        c9 adapterCreator = new c9();
        f12 loaderBuilder = (f12) new t02(adManager, context, adUnitId, adapterCreator).a(context, false);
        c.h.b.c.a.n.g.b_2 nativeAdListener = unifiedNativeAd -> {
            template.setStyles(new c.h.b.a.a.a_2());
            template.setNativeAd(unifiedNativeAd);
        };
        try {
            loaderBuilder.a(new k3(nativeAdListener));
        } catch (RemoteException e) {
            i.d("Failed to add google native ad listener", e);
        }
        try {
            loaderBuilder.a(new d02(adListener));
        } catch (RemoteException e) {
            i.d("Failed to set AdListener.", e);
        }
        c.h.b.c.a.c_2 adLoader;
        try {
            adLoader = new c.h.b.c.a.c_2(context, loaderBuilder.n0());
        } catch (RemoteException e) {
            i.c("Failed to build AdLoader.", e);
            adLoader = null;
        }
        c.h.b.c.a.d_2.a_2 requestBuilder = new c.h.b.c.a.d_2.a_2();

        // With non-personalized consent, the request carries "npa" = "1" for the AdMob adapter.
        if (ConsentStatus.NON_PERSONALIZED == BaseApplication.consentStatus) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            requestBuilder.a(AdMobAdapter.class, extras);
        }
        adLoader.a(new c.h.b.c.a.d_2(requestBuilder, null));
    }

    public static String trimTrailingZeros(String number) {
        // Only strings with a dot after the first character change, so "100" and ".50" stay as
        // they are. "12.500" becomes "12.5" and "12.000" becomes "12".
        if (number.indexOf(".") > 0) {
            number = number.replaceAll("0+?$", "");//去掉多余的0
            number = number.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return number;
    }
}
