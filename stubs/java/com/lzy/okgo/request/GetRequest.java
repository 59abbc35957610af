// Stands in for OkGo's com.lzy.okgo.request.GetRequest (OkGo is not served): a GET whose params go
// into the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    private final List<String[]> params = new ArrayList<>();

    public GetRequest(String url) {
        super(url);
    }

    /** Replaces an earlier value of key, unless isReplace is given as false. */
    public GetRequest<T> params(String key, String value, boolean... isReplace) {
        if (isReplace.length == 0 || isReplace[0]) {
            params.removeIf(param -> param[0].equals(key));
        }
        params.add(new String[]{key, value});
        return this;
    }

    @Override
    protected okhttp3.Request.Builder buildRequest() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (String[] param : params) {
            builder.addQueryParameter(param[0], param[1]);
        }
        return new okhttp3.Request.Builder().url(builder.build()).get();
    }
}
