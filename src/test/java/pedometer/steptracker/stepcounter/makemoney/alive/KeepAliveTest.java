package pedometer.steptracker.stepcounter.makemoney.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Process;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import pedometer.steptracker.stepcounter.makemoney.alive.account.KeepAliveAccountProvider;
import pedometer.steptracker.stepcounter.makemoney.alive.account.SyncAccountService;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @Test
    public void aSyncThroughTheSyncAdapterServiceNotifiesTheProviderUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(Robolectric.buildService(SyncAccountService.class)
                .create().get().onBind(new Intent("android.content.SyncAdapter")));
        CountDownLatch finished = new CountDownLatch(1);
        // The system's sync manager is the caller.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished.countDown();
            }
        }, "com.keep.alive.account.provider", new Account("walker", "com.keep.alive.account"), new Bundle());

        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertEquals(KeepAliveAccountProvider.CONTENT_URI,
                shadowOf(app.getContentResolver()).getNotifiedUris().get(0).uri);
    }
}
