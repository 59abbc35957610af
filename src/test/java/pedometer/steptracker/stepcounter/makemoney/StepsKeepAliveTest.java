package pedometer.steptracker.stepcounter.makemoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.app.stepsoft.steplib.service.AppService;
import com.today.step.lib.TodayStepService;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import pedometer.steptracker.stepcounter.makemoney.alive.MyService;
import pedometer.steptracker.stepcounter.makemoney.ui.HomeFragment;
import pedometer.steptracker.stepcounter.makemoney.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StepsKeepAliveTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void sendSteps(ShadowSensorManager sensors, Sensor sensor, float sinceBoot) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[]{sinceBoot}).setTimestamp(System.nanoTime()).build());
    }

    @Test
    public void homeShowsTheSensorsStepsOfTodayOnTheThreeSecondPoll() {
        System.setProperty("stepapp.backend", "http://127.0.0.1:1");
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(stepCounter);
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TodayStepService.class), service.onBind(null));
        // The first reading of the day is the baseline.
        sendSteps(sensors, stepCounter, 5000f);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertEquals("0 steps today", home.tv_home_step_today.getText().toString());

        sendSteps(sensors, stepCounter, 5250f);
        assertEquals("0 steps today", home.tv_home_step_today.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("250 steps today", home.tv_home_step_today.getText().toString());
        System.clearProperty("stepapp.backend");
    }

    @Test
    public void notificationTapOpensMainActivityOnlyFromTheBackground() throws Exception {
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        PendingIntent tap = shadowOf(service).getLastForegroundNotification().contentIntent;
        // utilcode counts started activities in a static that outlives each test's application.
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field foregroundCount = lifecycle.getDeclaredField("mForegroundCount");
        foregroundCount.setAccessible(true);
        Field instance = lifecycle.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        foregroundCount.setInt(instance.get(null), 0);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

        screen.pause().stop();
        tap.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        screen.restart().resume();
        tap.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void myServiceStartsWithTheAppAndAgainAfterItIsDestroyed() {
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Robolectric.buildService(MyService.class).create().destroy();
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
