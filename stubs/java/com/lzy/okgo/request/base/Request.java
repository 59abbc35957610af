// Stands in for OkGo's request base class (OkGo is not served): a tagged request that runs on
// OkGo's OkHttpClient and reports to a Callback on the main looper.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    /** Made into the OkHttp request; the tag is added by execute. */
    protected abstract okhttp3.Request.Builder buildRequest();

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * Enqueues the request. The callback converts the body on an OkHttp thread; onSuccess, or
     * onError with the exception, then onFinish follow on the main looper unless the call was
     * cancelled. The callback's own type decides the body's type.
     */
    public void execute(Callback<?> callback) {
        enqueue(callback);
    }

    private <C> void enqueue(final Callback<C> callback) {
        Call call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest().tag(tag).build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, new Response<C>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<C> result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    result = new Response<>(callback.convertResponse(response), null);
                } catch (Throwable t) {
                    result = new Response<>(null, t);
                } finally {
                    response.close();
                }
                deliver(call, callback, result);
            }
        });
    }

    private static <C> void deliver(Call call, Callback<C> callback, Response<C> result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (call.isCanceled()) return;
            if (result.getException() == null) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
            callback.onFinish();
        });
    }
}
