package com.app.stepsoft.steplib;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base Application of the app. On create it starts the app's keep-alive service,
 * {@code <getAppPackageName()>.alive.MyService}, which nothing else starts, and adds the account
 * of type {@code getAppPackageName()} that the app's keep-alive sync adapter syncs.
 */
public abstract class ASAliveApplication extends Application {

    /** The authority of the keep-alive provider that the sync adapter syncs. */
    public static final String SYNC_AUTHORITY = "com.keep.alive.account.provider";

    /** How often the system runs the keep-alive sync. */
    public static final long SYNC_PERIOD_SECONDS = 15 * 60;

    /**
     * Used both in the service class name and as the account type, so both depend on it.
     */
    public abstract String getAppPackageName();

    public abstract String getAFKey();

    @Override
    public void onCreate() {
        super.onCreate();
        Intent intent = new Intent();
        // For package "p", this names "p.alive.MyService". setClassName does not check that the
        // class exists.
        intent.setClassName(this, getAppPackageName() + ".alive.MyService");
        // A process started in the background may not start services; MyService then waits for
        // the next start of the app.
        try {
            startService(intent);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The account name is the app's label, so a changed label adds a second account.
        Account account = new Account(getApplicationInfo().loadLabel(getPackageManager()).toString(), getAppPackageName());
        // Keeps an account that is already there.
        AccountManager.get(this).addAccountExplicitly(account, null, null);
        // A periodic sync runs only for a syncable account with automatic sync on, so all three
        // calls are needed.
        ContentResolver.setIsSyncable(account, SYNC_AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(account, SYNC_AUTHORITY, true);
        // Adding the same account, authority and extras again updates the period instead of adding
        // another sync.
        ContentResolver.addPeriodicSync(account, SYNC_AUTHORITY, Bundle.EMPTY, SYNC_PERIOD_SECONDS);
    }
}
