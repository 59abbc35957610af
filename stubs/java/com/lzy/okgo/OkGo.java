// Stands in for OkGo's com.lzy.okgo.OkGo (OkGo is not served): holds the OkHttpClient that every
// request runs on, and cancels requests by their tag.
package com.lzy.okgo;

import android.app.Application;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient;
    private long cacheTime;
    private int retryCount;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    public void setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /** Kept as given; responses are not cached. */
    public void setCacheTime(long millis) {
        cacheTime = millis;
    }

    /** Kept as given; a failed request is not sent again. */
    public void setRetryCount(int count) {
        retryCount = count;
    }

    /** Cancels every queued or running request tagged with tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
