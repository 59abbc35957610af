// Stands in for OkGo's com.lzy.okgo.callback.Callback (OkGo is not served). convertResponse runs
// on an OkHttp thread; onSuccess or onError, then onFinish, run on the main looper.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

/**
 * Unlike OkGo's Callback, this stub has no onStart, onCacheSuccess or progress methods.
 */
public interface Callback<T> extends Converter<T> {
    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
