/*
 * Starts the StepServer and points the app at it through a system property, then grants the
 * activity permission, adds a step-counter sensor and creates both services before any activity is
 * built. The splash is driven until it asks for MainActivity, and that intent launches the main
 * screen. A LoginActivity is then filled and submitted while MainActivity stays alive, and two
 * sensor readings are fed before the clock moves one report period. Between steps, settle pumps
 * the main looper, and show prints both tabs through print.
 */
package pedometer.steptracker.stepcounter.makemoney;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.stepsoft.steplib.service.AppService;
import com.today.step.lib.TodayStepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

import pedometer.steptracker.stepcounter.makemoney.ui.LoginActivity;
import pedometer.steptracker.stepcounter.makemoney.ui.MainActivity;
import pedometer.steptracker.stepcounter.makemoney.ui.SplashActivity;
import stepserver.StepServer;

/**
 * The start, not a test of the suite: runs stubs/server and the app in its host, Robolectric.
 * It plays the host's part only (the device's step sensor, the services Android would create,
 * a user's typing and taps) and prints what Home and Me show: after the splash, after a login
 * through LoginActivity, and after the sensor reports steps. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port, which is read back for the backend URL.
        StepServer server = StepServer.start(0);
        System.setProperty("stepapp.backend", "http://127.0.0.1:" + server.port());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sensorManager);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        TodayStepService stepService = Robolectric.setupService(TodayStepService.class);
        // Robolectric answers bindService with a binder registered like this, here the one from
        // the service created just above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TodayStepService.class), stepService.onBind(null));
        Robolectric.setupService(AppService.class);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toMain = null;
        // Polls for up to 100 rounds, each a looper idle plus about 50 ms, until the splash has
        // started the next activity.
        for (int i = 0; i < 100 && toMain == null; i++) {
            settle(1);
            toMain = shadowOf(splash).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().visible().get();
        settle(40);
        show(main, "after the splash");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login.et_login_email.setText("walker@example.com");
        login.et_login_name.setText("Walker");
        login.findViewById(R.id.btn_login).performClick();
        settle(40);
        show(main, "after logging in as Walker");

        Sensor stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Step-counter readings are running totals, so 20000 followed by 21500 amounts to 1500
        // steps walked.
        for (float total : new float[]{20000f, 21500f}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[]{total}).build());
        }
        // The period becomes whole seconds, so any part below a second is dropped before the clock
        // moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AppService.REPORT_PERIOD_MILLIS / 1000));
        settle(40);
        show(main, "after walking 1500 steps and the next step report");
        server.stop();
    }

    /** Lets responses arrive and their callbacks run on the main looper. */
    static void settle(int rounds) throws InterruptedException {
        // idle runs what is already queued on the main looper, and the sleep gives other threads
        // time to post their results for the next round.
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static void show(MainActivity main, String when) throws InterruptedException {
        // Checking the radio button switches the pager, so the page printed next is the current
        // one.
        main.rb_main_home.setChecked(true);
        settle(10);
        System.out.println("\n=== Home, " + when + " ===");
        print(main.vp_main.getChildAt(0).getRootView().findViewById(R.id.tv_home_name).getRootView(), R.id.vp_main, 0);
        main.rb_main_me.setChecked(true);
        settle(20);
        System.out.println("=== Me, " + when + " ===");
        print(main.findViewById(R.id.tv_me_name).getRootView(), R.id.vp_main, 1);
    }

    /** Prints the text of every shown TextView, within the pager only the page at pageIndex. */
    static void print(View view, int pagerId, int pageIndex) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Inside the pager, a child is printed only if it holds the marker view of the
                // wanted page, tv_home_name for 0 and tv_me_name for 1, because the other page can
                // still be attached.
                if (view.getId() == pagerId && child.findViewById(pageIndex == 0 ? R.id.tv_home_name : R.id.tv_me_name) == null) continue;
                print(child, pagerId, pageIndex);
            }
        }
    }
}
