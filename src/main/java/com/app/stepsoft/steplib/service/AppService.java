package com.app.stepsoft.steplib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Broadcasts "step_report" to the app every REPORT_PERIOD_MILLIS while it runs. The receiver
 * (HomeFragment) decides whether to upload: past 1000 new steps or 10 minutes since the last upload.
 */
public class AppService extends Service {

    public static final String ACTION_STEP_REPORT = "step_report";
    /**
     * 60000 ms gives one report a minute.
     */
    public static final long REPORT_PERIOD_MILLIS = 60000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            // setPackage keeps the broadcast inside this app.
            sendBroadcast(new Intent(ACTION_STEP_REPORT).setPackage(getPackageName()));
            // Reschedules itself; only removeCallbacks in onDestroy ends the chain.
            handler.postDelayed(this, REPORT_PERIOD_MILLIS);
        }
    };

    public static void startService(Context context) {
        // A process started in the background may not start services; the reports then begin on
        // the next start of the app.
        try {
            context.startService(new Intent(context, AppService.class));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The first report comes one period after creation. Repeated starts do not call onCreate
        // again, so the chain is never doubled.
        handler.postDelayed(report, REPORT_PERIOD_MILLIS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: a killed service is recreated, and onCreate then restarts the reports.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Without this the chain would keep posting after the service is gone.
        handler.removeCallbacks(report);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is not supported.
        return null;
    }
}
