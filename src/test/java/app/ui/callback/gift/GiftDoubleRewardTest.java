/*
 * Opens GiftDialogFragment inside a minimal BaseActivity with a saved user and a gaintoken
 * product. It checks that the dialog arrives with a reward video marked as shown and the double
 * button visible, and that tapping that button posts an upload_prod request to a MockWebServer.
 * The server is started and stopped by hand in setUp and tearDown, and the backend property is set
 * after start because it needs the server's URL.
 */
package app.ui.callback.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pedometer.steptracker.stepcounter.makemoney.BaseApplication;
import pedometer.steptracker.stepcounter.makemoney.R;
import pedometer.steptracker.stepcounter.makemoney.bean.ProdInfoListBean;
import pedometer.steptracker.stepcounter.makemoney.bean.User;
import pedometer.steptracker.stepcounter.makemoney.ui.base.BaseActivity;
import pedometer.steptracker.stepcounter.makemoney.ui.dialog.GiftDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class GiftDoubleRewardTest {

    /**
     * Supplies only a layout so that Robolectric can create a BaseActivity to host the dialog; the
     * splash layout is reused for this.
     */
    public static class Host extends BaseActivity {
        @Override
        public int getLayoutId() {
            return R.layout.activity_splash;
        }
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("stepapp.backend", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("stepapp.backend");
        server.shutdown();
    }

    @Test
    public void aWatchedVideoClaimsTheGiftWithAmountTwo() throws Exception {
        // Enqueued before anything runs so the claim request receives a success envelope.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"data\":\"ok\"}"));
        User user = new User();
        user.email = "walker@example.com";
        user.token = "t-1";
        BaseApplication.saveUser(user);
        ProdInfoListBean gift = new ProdInfoListBean();
        gift.prodid = "p7";
        gift.type = "gaintoken";
        gift.token_amount = "10";
        Host host = Robolectric.setupActivity(Host.class);

        GiftDialogFragment.presentGiftDialog(host.getSupportFragmentManager(), gift);
        // Idling commits the fragment transaction, so findFragmentByTag can find the dialog under
        // its simple class name.
        shadowOf(Looper.getMainLooper()).idle();
        GiftDialogFragment dialog = (GiftDialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag(GiftDialogFragment.class.getSimpleName());
        // The video cached on opening makes the double reward available.
        assertTrue(dialog.rewardVideoShown);
        assertEquals(View.VISIBLE, dialog.tv_gift_double.getVisibility());

        dialog.tv_gift_double.performClick();
        // Running the looper carries out the click; the request is then awaited for up to five
        // seconds, and takeRequest returns null rather than throwing if nothing arrives.
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/cls/upload", request.getPath());
        // The body is JSON read with Gson; amount is "2" rather than the product's token_amount of
        // 10, while the plain claim in HomeTest sends "1".
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("upload_prod", body.get("optype").getAsString());
        assertEquals("p7", body.get("prodid").getAsString());
        assertEquals("2", body.get("amount").getAsString());
    }
}
