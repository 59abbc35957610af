// Stand-in for the TodayStepCounter library (com.today.step.lib.TodayStepService): counts today's
// steps from the device's step-counter sensor, gives them through the StepCounterInterface binder
// and shows them in an ongoing notification whose tap is broadcast to the app's BaseClickBroadcast
// receiver (the manifest receiver for BaseClickBroadcast.ACTION_CLICK).
package com.today.step.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import common.step.StepCounterInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TodayStepService extends Service implements SensorEventListener {

    private static final String PREFERENCES = "today_step";
    private static final String KEY_DAY = "day";
    private static final String KEY_BASELINE = "baseline";
    private static final String KEY_STEPS = "steps";
    private static final String CHANNEL_ID = "today_step";
    private static final int NOTIFICATION_ID = 1001;

    private SharedPreferences preferences;
    private SensorManager sensorManager;

    private final StepCounterInterface.Stub binder = new StepCounterInterface.Stub() {
        @Override
        public int getCurrentStep() {
            return todaySteps();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        // The app may not start a foreground service from the background; the count goes on then.
        try {
            startForeground(NOTIFICATION_ID, buildNotification(todaySteps()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Without a step-counter sensor this stub counts nothing and today's steps stay 0, unlike
        // TodayStepCounter, which then falls back to the accelerometer.
        if (stepCounter != null) {
            sensorManager.registerListener(this, stepCounter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    /**
     * The sensor gives the steps since boot. Its first reading of a day is that day's baseline;
     * after a reboot the counter starts again from 0 and the baseline moves so today's steps carry on.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int counter = (int) event.values[0];
        String today = today();
        int baseline = counter;
        int steps = 0;
        if (today.equals(preferences.getString(KEY_DAY, null))) {
            int stepsBefore = preferences.getInt(KEY_STEPS, 0);
            baseline = preferences.getInt(KEY_BASELINE, counter);
            if (counter < baseline) baseline = counter - stepsBefore;
            steps = counter - baseline;
        }
        int shown = todaySteps();
        preferences.edit().putString(KEY_DAY, today).putInt(KEY_BASELINE, baseline).putInt(KEY_STEPS, steps).apply();
        if (steps != shown) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, buildNotification(steps));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private int todaySteps() {
        return today().equals(preferences.getString(KEY_DAY, null)) ? preferences.getInt(KEY_STEPS, 0) : 0;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private Notification buildNotification(int steps) {
        CharSequence appName = getApplicationInfo().loadLabel(getPackageManager());
        // A notification without a valid small icon is refused, so an app without one gets the
        // framework's.
        int icon = getApplicationInfo().icon;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_menu_directions)
                .setContentTitle(appName)
                .setContentText(steps + " steps today")
                .setOngoing(true);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
        Intent click = new Intent(BaseClickBroadcast.ACTION_CLICK).setPackage(getPackageName());
        builder.setContentIntent(PendingIntent.getBroadcast(this, 0, click, flags));
        return builder.build();
    }
}
