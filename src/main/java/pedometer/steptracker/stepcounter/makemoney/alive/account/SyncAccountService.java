/*
 * Hosts a single sync adapter and hands its binder to the system when bound. The adapter is
 * created once per process, under a lock, by the first onCreate. Each sync it performs does no
 * data work beyond a change notification for the provider's URI.
 */
package pedometer.steptracker.stepcounter.makemoney.alive.account;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

public class SyncAccountService extends Service{


    /**
     * Shared by all instances of the service; onBind reads it, so it is non-null only once
     * onCreate has run.
     */
    public static SyncAdapter syncAdapter = null;
    // 多线程锁
    public static final Object syncAdapterLock = new Object();

    public static class SyncAdapter extends AbstractThreadedSyncAdapter {
        public SyncAdapter(Context context, boolean autoInitialize) {
            super(context, autoInitialize);
        }

        @Override
        public void onPerformSync(Account account,
                                  Bundle extras,
                                  String authority,
                                  ContentProviderClient provider,
                                  SyncResult syncResult) {
            ContentResolver resolver = getContext().getContentResolver();
            // With a null observer and syncToNetwork false, registered observers are told of a
            // change without another sync being requested.
            resolver.notifyChange(KeepAliveAccountProvider.CONTENT_URI,null, false);

        }
    }

    @Override
    public void onCreate() {
        // The lock keeps two concurrent onCreate calls from each creating an adapter.
        synchronized (syncAdapterLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
