/*
 * Checks three behaviours against the Robolectric application, each relying on setup that happened
 * when the application was created. MyService is started at launch and started again after it is
 * destroyed. The tap on the step service's foreground notification opens MainActivity only when no
 * activity is in the foreground. An account of the package's type is set up for periodic sync, and
 * running its sync adapter notifies the provider's content URI.
 */
package pedometer.steptracker.stepcounter.makemoney.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.app.stepsoft.steplib.ASAliveApplication;
import com.today.step.lib.TodayStepService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBinder;

import pedometer.steptracker.stepcounter.makemoney.alive.account.KeepAliveAccountProvider;
import pedometer.steptracker.stepcounter.makemoney.alive.account.SyncAccountService;
import pedometer.steptracker.stepcounter.makemoney.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    /**
     * Started services and activities are read from this application's shadow, which the runner
     * creates fresh for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void myServiceStartsWithTheAppAndAgainAfterItIsDestroyed() {
        // The application's own start-up has already started MyService, so it is the first queued
        // start; clearing the queue isolates the restart.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        shadowOf(app).clearStartedServices();

        Robolectric.buildService(MyService.class).create().destroy();
        // The restart is not immediate: nothing is queued until the main looper's clock moves,
        // here by 100 ms.
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void notificationTapOpensMainActivityOnlyFromTheBackground() throws Exception {
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        // The foreground notification posted when the service is created carries the tap's
        // PendingIntent.
        PendingIntent tap = shadowOf(service).getLastForegroundNotification().contentIntent;
        // utilcode counts started activities in a static that outlives each test's application.
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field foregroundCount = lifecycle.getDeclaredField("mForegroundCount");
        foregroundCount.setAccessible(true);
        Field instance = lifecycle.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // getDeclaredField with setAccessible reaches the non-public counter on the singleton, and
        // it is set to zero so that activities from earlier tests do not make the app look
        // foregrounded.
        foregroundCount.setInt(instance.get(null), 0);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

        // Once the only activity is stopped the app is in the background, so the tap starts
        // MainActivity.
        screen.pause().stop();
        tap.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Back in the foreground, the same PendingIntent starts nothing.
        screen.restart().resume();
        tap.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theAppsAccountSyncsAndASyncThroughTheSyncAdapterServiceNotifiesTheProviderUri() throws Exception {
        String authority = "com.keep.alive.account.provider";
        // Exactly one account whose type is the package name must already exist, be syncable and
        // auto-synced for the authority, and carry the period defined in ASAliveApplication.
        Account[] accounts = AccountManager.get(app).getAccountsByType(app.getPackageName());
        assertEquals(1, accounts.length);
        assertEquals(1, ContentResolver.getIsSyncable(accounts[0], authority));
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));
        assertEquals(ASAliveApplication.SYNC_PERIOD_SECONDS, ContentResolver.getPeriodicSyncs(accounts[0], authority).get(0).period);

        // Binding with the sync adapter action returns the adapter's binder, and asInterface makes
        // it callable directly without going through the sync manager.
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(Robolectric.buildService(SyncAccountService.class)
                .create().get().onBind(new Intent("android.content.SyncAdapter")));
        CountDownLatch finished = new CountDownLatch(1);
        // The system's sync manager is the caller.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        // The sync finishes asynchronously, so completion is awaited through onFinished and the
        // latch, with a five-second limit.
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished.countDown();
            }
        }, authority, accounts[0], new Bundle());

        assertTrue(finished.await(5, TimeUnit.SECONDS));
        // Only the first notified URI is checked, so the provider's CONTENT_URI must be the first
        // notification on this resolver.
        assertEquals(KeepAliveAccountProvider.CONTENT_URI,
                shadowOf(app.getContentResolver()).getNotifiedUris().get(0).uri);
    }
}
