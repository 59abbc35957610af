/*
 * Base class for the screen tests. Before each test it resets the stored user, fills answers with
 * default JSON replies, starts a MockWebServer and points the app at it through the
 * stepapp.backend system property. It also gives the device a step counter sensor and a binder for
 * the step service. After each test it runs pending main-looper work, takes every started activity
 * down, and shuts the server. Subclasses use start(), settle(), toast(), sent(), login(), home()
 * and me() on top of this shared state.
 */
package pedometer.steptracker.stepcounter.makemoney.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.today.step.lib.TodayStepService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import pedometer.steptracker.stepcounter.makemoney.BaseApplication;
import pedometer.steptracker.stepcounter.makemoney.bean.User;
import pedometer.steptracker.stepcounter.makemoney.ui.adapter.TabFragmentPagerAdapter;

/**
 * Screens started as Android starts them, against a MockWebServer that answers by path, optype
 * or prod_type (the most specific key wins) and records what each request posted. utilcode is
 * instrumented so that the time the app reads through TimeUtils follows Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.blankj.utilcode.util")
public abstract class ScreenTest {
    public final MockWebServer server = new MockWebServer();
    /**
     * Keys are either a bare path or a path, a space and an optype or prod_type value, such as
     * "/cls/userinfo query_user_daily_balance". Values use single quotes, which are turned into
     * double quotes when served.
     */
    public final Map<String, String> answers = new HashMap<>();
    /**
     * The dispatcher adds to this list on the server's thread while tests read it on the main
     * thread, hence a copy-on-write list.
     */
    public final List<JsonObject> sent = new CopyOnWriteArrayList<>();
    /**
     * Every controller made by start(), taken down in stopBackend.
     */
    public final List<ActivityController<?>> started = new ArrayList<>();
    public Application app;
    public final Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // utilcode's SPUtils keeps its preferences across tests: no user is stored at the start.
        SPUtils.getInstance().clear();
        // The static user is reset too, so no test sees the previous test's login.
        BaseApplication.user = null;
        answers.put("/cls/userinfo query_user_daily_balance",
                "{'code':0,'data':{'total_balance':'5.00','daliy_banace':'1.50','daily_token':'30'}}");
        answers.put("/cls/userinfo query_user_basic_info",
                "{'code':0,'data':{'name':'Walker','icon':'','invite_code':'INV42'}}");
        answers.put("/cls/userinfo query_global_users_gain_history", "{'code':0,'data':{'user_gain_list':[]}}");
        answers.put("/cls/prodinfo", "{'code':0,'data':{'prod_info_list':[]}}");
        answers.put("/step_instruction", "{'tokne_instruction':'Walk to earn','withdraw_instruction':'From 1 USD'}");
        answers.put("/source/withdrawconf.json", "{'selector':[{'value':'1','selected':0},{'value':'3','selected':1},{'value':'6','selected':0}]}");
        answers.put("/cls/upload", "{'code':0,'data':'ok'}");
        answers.put("/cls/cashop", "{'code':0,'data':'ok'}");
        answers.put("/cls/login", "{'code':0,'data':{'email':'walker@example.com','name':'Walker','token':'t-1'}}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The query string is dropped so that answers are keyed by path alone.
                String path = request.getPath().replaceAll("\\?.*", "");
                String text = request.getBody().readUtf8();
                // A request with an empty body is still recorded, as an object holding only its
                // path.
                JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                body.addProperty("path", path);
                sent.add(body);
                // prod_type is tried before optype. For example, a body with optype
                // query_user_basic_info sent to /cls/userinfo gets the "/cls/userinfo
                // query_user_basic_info" answer. When no combined key matches, the answer for the
                // bare path is used.
                for (String field : new String[]{"prod_type", "optype"}) {
                    String answer = body.has(field) ? answers.get(path + " " + body.get(field).getAsString()) : null;
                    if (answer != null) return new MockResponse().setBody(answer.replace('\'', '"'));
                }
                return new MockResponse().setBody(answers.get(path).replace('\'', '"'));
            }
        });
        server.start();
        // The trailing slash is removed so the app can append paths that start with "/".
        System.setProperty("stepapp.backend", server.url("").toString().replaceAll("/$", ""));
        // Home binds the step service; Android hands it the service's own binder. The device
        // has a step counter.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(stepCounter);
        // Binding to TodayStepService returns the binder of a freshly created service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class),
                Robolectric.buildService(TodayStepService.class).create().get().onBind(null));
    }

    @After
    public void stopBackend() throws Exception {
        // Runs what is due, such as butterknife's re-enabling of clicks after a debounced click.
        shadowOf(Looper.getMainLooper()).idle();
        // Each activity is driven through pause, stop and destroy in that order.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        // Cleared so that the next test's server address is the only one set.
        System.clearProperty("stepapp.backend");
        server.shutdown();
    }

    /**
     * Page 0 of the main ViewPager's adapter holds Home.
     */
    public static HomeFragment home(MainActivity main) {
        return (HomeFragment) ((TabFragmentPagerAdapter) main.vp_main.getAdapter()).fragments.get(0);
    }

    /**
     * Page 1 holds Me.
     */
    public static MeFragment me(MainActivity main) {
        return (MeFragment) ((TabFragmentPagerAdapter) main.vp_main.getAdapter()).fragments.get(1);
    }

    /**
     * The email and token t-1 match the default /cls/login answer. No name is set; screens get
     * "Walker" from query_user_basic_info.
     */
    public static void login() {
        User user = new User();
        user.email = "walker@example.com";
        user.token = "t-1";
        BaseApplication.saveUser(user);
    }

    /** ToastUtils puts the text in its own view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    public <T extends Activity> T start(Class<T> type) throws InterruptedException {
        // setup() takes the activity through create, start and resume. settle() then lets its
        // first requests return.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        settle();
        return controller.get();
    }

    /** Lets every request come back and its callback run on the main looper. */
    public static void settle() throws InterruptedException {
        // Polls for up to 500 rounds of 10 ms (about 5 s), running due main-looper tasks each
        // round. When OkHttp has nothing queued or running, it idles once more and checks again,
        // because callbacks run by that idle can send new requests. After 500 rounds it returns
        // without failing.
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (calls.queuedCallsCount() + calls.runningCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (calls.queuedCallsCount() + calls.runningCallsCount() == 0) return;
            }
            Thread.sleep(10);
        }
    }

    /**
     * A null optype matches every body sent to path. Otherwise the body must carry an optype equal
     * to it.
     */
    public List<JsonObject> sent(String path, String optype) {
        return sent.stream().filter(body -> body.get("path").getAsString().equals(path) && (optype == null
                || body.has("optype") && optype.equals(body.get("optype").getAsString()))).collect(Collectors.toList());
    }
}
