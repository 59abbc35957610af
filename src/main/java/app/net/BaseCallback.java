/*
 * Base OkGo callback that converts a response into the subclass's type argument T and turns
 * negative server codes into exceptions. onError shows the messages of those exceptions as toasts.
 * Subclasses must name a concrete T, because convertResponse reads it from their generic
 * superclass.
 */
package app.net;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import pedometer.steptracker.stepcounter.makemoney.BaseApplication;
import pedometer.steptracker.stepcounter.makemoney.bean.BaseJson;

public abstract class BaseCallback<T> implements Callback<T> {
    public Type type;

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Resolved once and cached in type. The cast succeeds only when the runtime class directly
        // extends BaseCallback with an explicit type argument, as an anonymous subclass does.
        if (type == null) {
            Class<?> subClass = getClass();
            Type superClass = subClass.getGenericSuperclass();
            ParameterizedType parameterizedType = (ParameterizedType) superClass;
            type = parameterizedType.getActualTypeArguments()[0];
        }
        JsonResponseParser<T> parser = new JsonResponseParser<>(type);
        T data;
        try {
            data = parser.convertResponse(response);
        } catch (JsonSyntaxException e) {
            throw new IllegalStateException("");
        }
        // The parser checks codes only for parameterized BaseJson types; this check also covers a
        // plain BaseJson class, which the parser reads without checking. Code -4 logs the user out
        // and fails silently, -5 fails with the message "-5", and any other negative code fails
        // with the server's message.
        if (data instanceof BaseJson) {
            BaseJson baseJson = (BaseJson) data;
            if (baseJson.getCode() >= 0) {
                return data;
            } else if (baseJson.getCode() == -4) {
                AppUtils.logout(BaseApplication.application);
                throw new IllegalStateException("");
            } else if (baseJson.getCode() == -5) {
                throw new IllegalStateException(String.valueOf(baseJson.getCode()));
            } else {
                throw new IllegalStateException(baseJson.getMessage());
            }
        } else {
            return data;
        }
    }

    @Override
    public void onError(Response<T> error) {
        Throwable throwable = error.getException();
        if (throwable != null) {
            throwable.printStackTrace();
        }
        if (error.getException() != null) {
            LogUtils.e(error.getException().getMessage());
            // Only a non-empty message is passed to ToastUtils.showShort.
            if (!TextUtils.isEmpty(error.getException().getMessage())) {
                ToastUtils.showShort(error.getException().getMessage());
            }
        }
    }

    @Override
    public void onFinish() {

    }
}
