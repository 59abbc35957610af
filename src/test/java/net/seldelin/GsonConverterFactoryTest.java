/*
 * Makes one real Retrofit call against a local MockWebServer, with the package's
 * GsonConverterFactory as the only converter. The test checks the decoded Answer as well as the
 * request's path, content type and exact body text.
 */
package net.seldelin;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GsonConverterFactoryTest {
    /**
     * The relative path "steps" resolves against the server's root URL to /steps.
     */
    interface StepApi {
        @POST("steps")
        Call<Answer> upload(@Body Steps steps);
    }

    /**
     * Field names become JSON keys unchanged, and the exact-body assertion also fixes their order:
     * count, then day.
     */
    static class Steps {
        int count;
        String day;
    }

    static class Answer {
        int code;
        String msg;
    }

    // Retrofit posts a bean as JSON and reads the JSON answer into a bean.
    @Test
    public void postsBeanAsJsonAndReadsAnswer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\"}"));
        // The response can be enqueued before start; the finally block shuts the server down even
        // when an assertion fails.
        server.start();
        try {
            StepApi api = new Retrofit.Builder()
                    .baseUrl(server.url("/"))
                    .addConverterFactory(new GsonConverterFactory(new Gson()))
                    .build()
                    .create(StepApi.class);
            Steps steps = new Steps();
            steps.count = 1200;
            steps.day = "2020-05-01";
            Answer answer = api.upload(steps).execute().body();
            assertEquals(0, answer.code);
            assertEquals("ok", answer.msg);

            RecordedRequest request = server.takeRequest();
            assertEquals("/steps", request.getPath());
            // The content type comes from the request body the converter built, so this assertion
            // pins the media type and charset it uses.
            assertEquals("application/json; charset=UTF-8", request.getHeader("Content-Type"));
            assertEquals("{\"count\":1200,\"day\":\"2020-05-01\"}", request.getBody().readUtf8());
        } finally {
            server.shutdown();
        }
    }
}
