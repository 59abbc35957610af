// Stands in for OkGo's com.lzy.okgo.request.PostRequest (OkGo is not served): a POST sending the
// body given to upRequestBody.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private RequestBody body;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upRequestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder buildRequest() {
        return new okhttp3.Request.Builder().url(url)
                .post(body != null ? body : RequestBody.create(null, new byte[0]));
    }
}
