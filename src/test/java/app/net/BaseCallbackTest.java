/*
 * Calls BaseCallback.convertResponse directly on hand-built OkHttp responses, using anonymous
 * subclasses of a no-op Recorder so that each type argument survives at runtime and chooses how
 * the body is parsed. Envelope types are checked against their code: zero or above returns the
 * data, and a negative code throws an IllegalStateException whose message the tests compare. A
 * code of -4 also clears the signed-in user, which is why a user is saved before every test. The
 * last test checks which onError messages produce a toast.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.TextView;

import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import pedometer.steptracker.stepcounter.makemoney.BaseApplication;
import pedometer.steptracker.stepcounter.makemoney.bean.BaseJson;
import pedometer.steptracker.stepcounter.makemoney.bean.InstructionBean;
import pedometer.steptracker.stepcounter.makemoney.bean.User;
import pedometer.steptracker.stepcounter.makemoney.bean.UserInfoBean;

/** How BaseCallback turns a body into its type, and the envelope's code rules. */
@RunWith(RobolectricTestRunner.class)
public class BaseCallbackTest {

    /**
     * onSuccess is empty because the tests call convertResponse and onError themselves; each use
     * adds {} so that the subclass records its concrete type argument.
     */
    static class Recorder<T> extends BaseCallback<T> {
        @Override
        public void onSuccess(Response<T> response) {
        }
    }

    /**
     * The URL, protocol and 200 status are fixed, and only the JSON body varies between calls.
     */
    private static okhttp3.Response body(String json) {
        return new okhttp3.Response.Builder()
                .request(new Request.Builder().url("https://api.stepapp.example/cls/userinfo").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), json)).build();
    }

    /**
     * Returns the message of the exception convertResponse throws for json; a throwable of any
     * other type fails the instanceof check, and a normal return fails the test, so the trailing
     * return null only satisfies the compiler.
     */
    private static String failure(BaseCallback<?> callback, String json) {
        try {
            callback.convertResponse(body(json));
        } catch (Throwable t) {
            assertTrue(t instanceof IllegalStateException);
            return t.getMessage();
        }
        fail("no exception for " + json);
        return null;
    }

    @Before
    public void signIn() {
        // BaseApplication.application is static, so it is pointed at this test's Robolectric
        // application before the user is saved.
        BaseApplication.application = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setEmail("ann@example.com");
        user.setToken("t1");
        // The saved email is what the sign-out tests watch: after sign-out it reads back as null.
        BaseApplication.saveUser(user);
    }

    @Test
    public void envelopeWithCodeZeroOrAboveGivesItsData() throws Throwable {
        // Code 0 maps data into UserInfoBean, whose field names are used exactly as they appear in
        // the JSON.
        BaseJson<UserInfoBean> json = new Recorder<BaseJson<UserInfoBean>>() {}.convertResponse(
                body("{\"code\":0,\"message\":\"ok\",\"data\":{\"daliy_banace\":\"0.10\",\"daily_token\":\"88\"}}"));
        assertEquals("0.10", json.getData().daliy_banace);
        assertEquals("88", json.getData().daily_token);
        // Code 3 shows that any positive code also succeeds, and that String data is returned as
        // it is.
        BaseJson<String> positive = new Recorder<BaseJson<String>>() {}.convertResponse(
                body("{\"code\":3,\"message\":\"ok\",\"data\":\"250\"}"));
        assertEquals("250", positive.getData());
    }

    @Test
    public void negativeCodesFailWithTheirRule() {
        BaseCallback<BaseJson<String>> typed = new Recorder<BaseJson<String>>() {};
        // The message depends on the code: -5 yields the code itself ("-5"), while -1 and -2 yield
        // the server's message text.
        assertEquals("-5", failure(typed, "{\"code\":-5,\"message\":\"busy\"}"));
        assertEquals("not enough tokens", failure(typed, "{\"code\":-1,\"message\":\"not enough tokens\"}"));
        // A raw BaseJson goes through BaseCallback's own check, with the same rules.
        @SuppressWarnings("rawtypes")
        BaseCallback<BaseJson> raw = new Recorder<BaseJson>() {};
        assertEquals("-5", failure(raw, "{\"code\":-5,\"message\":\"busy\"}"));
        assertEquals("bad amount", failure(raw, "{\"code\":-2,\"message\":\"bad amount\"}"));
        // A truncated body also ends as an IllegalStateException, but with an empty message.
        assertEquals("", failure(typed, "{\"code\":"));
    }

    @Test
    public void wrongTokenLogsOut() {
        // Code -4 throws with an empty message and clears the saved user's email.
        assertEquals("", failure(new Recorder<BaseJson<UserInfoBean>>() {}, "{\"code\":-4,\"message\":\"please sign in again\"}"));
        assertNull(BaseApplication.getUser().getEmail());
        // Saves the user again so the raw-type path is checked against a signed-in user.
        signIn();
        @SuppressWarnings("rawtypes")
        BaseCallback<BaseJson> raw = new Recorder<BaseJson>() {};
        // On the raw path, -4 with no message field behaves the same way.
        assertEquals("", failure(raw, "{\"code\":-4}"));
        assertNull(BaseApplication.getUser().getEmail());
    }

    @Test
    public void plainTypesReadTheWholeBody() throws Throwable {
        // String returns the body verbatim, JSONObject and JSONArray parse it, and bean and Map
        // types are mapped from JSON; the map check passes with the Integer 1, so the Map's
        // Integer type argument is honoured.
        assertEquals("{\"a\":1}", new Recorder<String>() {}.convertResponse(body("{\"a\":1}")));
        assertEquals(1, new Recorder<JSONObject>() {}.convertResponse(body("{\"a\":1}")).getInt("a"));
        assertEquals(2, new Recorder<JSONArray>() {}.convertResponse(body("[1,2]")).length());
        InstructionBean bean = new Recorder<InstructionBean>() {}.convertResponse(
                body("{\"min_withdraw_amount\":\"1.00\",\"tokne_instruction\":\"walk\"}"));
        assertEquals("walk", bean.tokne_instruction);
        Map<?, ?> map = new Recorder<Map<String, Integer>>() {}.convertResponse(body("{\"a\":1}"));
        assertEquals(1, map.get("a"));
        try {
            // A JSON array read as JSONObject surfaces the JSONException itself, not an
            // IllegalStateException.
            new Recorder<JSONObject>() {}.convertResponse(body("[1,2]"));
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void errorShowsOnlyANonEmptyMessage() {
        // An empty message shows no toast, so failures that carry an empty message, such as -4,
        // produce no toast.
        new Recorder<String>() {}.onError(new Response<>(null, new IllegalStateException("")));
        // Runs anything onError posted to the main looper before the toasts are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowToast.shownToastCount());
        new Recorder<String>() {}.onError(new Response<>(null, new IllegalStateException("not enough balance")));
        ShadowLooper.idleMainLooper();
        // The toast text is read from the android message TextView inside the toast's view.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("not enough balance", text.getText().toString());
    }
}
