/*
 * Builds an OkGo POST the way the home screen uploads steps and sends it to a MockWebServer, even
 * though the URL names a remote host, by setting the backend system property to the server's
 * address. The server answers with a negative code, and the test checks what HomeRefreshCallback
 * then writes back into the fragment it was given. idleUntil bridges the network thread and the
 * Robolectric main looper, so the assertions run only after the callback has been delivered.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import com.lzy.okgo.request.PostRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.ui.callback.HomeRefreshCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import pedometer.steptracker.stepcounter.makemoney.ui.HomeFragment;

/** Requests made as the screens make them, sent by stepapp.backend to a local server. */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestTest {
    /**
     * As a JUnit rule the server is started before each test and shut down after it, so its URL is
     * only meaningful inside a test.
     */
    @Rule
    public MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() {
        // Set per test because each started server gets its own port; the root URL is the base
        // that request paths such as /cls/upload are resolved against.
        System.setProperty("stepapp.backend", server.url("/").toString());
    }

    @After
    public void clear() {
        // Cleared so the redirect cannot leak into other test classes running in the same JVM.
        System.clearProperty("stepapp.backend");
    }

    /**
     * Polls for at most 500 rounds of 10 ms, about five seconds, and runs the main looper each
     * round so results posted from the network thread are delivered; on timeout it returns quietly
     * and leaves the assertions to fail.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void failedStepUploadStillMovesTheUploadBaseline() throws Exception {
        // Code -1 is a failing envelope, so this exercises the callback's error path rather than
        // its success path.
        server.enqueue(new MockResponse().setBody("{\"code\":-1,\"message\":\"bad step count\"}"));
        HomeFragment fragment = new HomeFragment();
        fragment.stepCount = 2500;
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                "{\"optype\":\"upload_step\",\"amount\":\"2500\"}");
        // The 42L handed to HomeRefreshCallback is the value expected in lastUpdatedTime
        // afterwards, so the callback records it even when the upload fails.
        new PostRequest<String>("https://api.stepapp.example/cls/upload").tag(fragment)
                .upRequestBody(body).execute(new HomeRefreshCallback(fragment, 42L));
        // The wait ends only when lastUpdatedTime leaves 0, which is the signal that the callback
        // has run.
        idleUntil(() -> fragment.lastUpdatedTime != 0L);

        assertEquals(2500, fragment.pendingStep);
        assertEquals(42L, fragment.lastUpdatedTime);
        // The upload's own failure shows nothing.
        assertEquals(0, ShadowToast.shownToastCount());
        // takeRequest only returns requests that reached the local server, so the path shows the
        // absolute URL was redirected.
        assertEquals("/cls/upload", server.takeRequest().getPath());
    }
}
