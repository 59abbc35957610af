// Stands in for OkGo's com.lzy.okgo.convert.Converter (OkGo is not served): turns an OkHttp
// response into the value a request delivers.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
