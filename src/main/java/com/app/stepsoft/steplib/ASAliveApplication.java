package com.app.stepsoft.steplib;

import android.app.Application;
import android.content.Intent;

/**
 * Base Application of the app. On create it starts the app's keep-alive service,
 * {@code <getAppPackageName()>.alive.MyService}, which nothing else starts.
 */
public abstract class ASAliveApplication extends Application {

    public abstract String getAppPackageName();

    public abstract String getAFKey();

    @Override
    public void onCreate() {
        super.onCreate();
        Intent intent = new Intent();
        intent.setClassName(this, getAppPackageName() + ".alive.MyService");
        // A process started in the background may not start services; MyService then waits for
        // the next start of the app.
        try {
            startService(intent);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
