package app.net;

import android.text.TextUtils;

import c.b.a.a.f_2;
import c.b.a.a.l;
import c.j.a.d.a_2;
import c.j.a.j.e_2;

import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import pedometer.steptracker.stepcounter.makemoney.BaseApplication;
import pedometer.steptracker.stepcounter.makemoney.bean.BaseJson;

public abstract class BaseCallback<T> implements a_2<T> {
    public Type type;

    @Override
    public T a(Response response) throws Throwable {
        // The type is read once from the subclass's generic superclass, so a subclass must give a
        // concrete type argument, as in new BaseCallback<Foo>() {}.
        if (type == null) {
            Class<?> subClass = getClass();
            Type superClass = subClass.getGenericSuperclass();
            ParameterizedType parameterizedType = (ParameterizedType) superClass;
            type = parameterizedType.getActualTypeArguments()[0];
        }
        JsonResponseParser<T> parser = new JsonResponseParser<>(type);
        T d;
        try {
            d = parser.a(response);
        } catch (JsonSyntaxException e) {
            // Malformed JSON comes out as an IllegalStateException with an empty message.
            throw new IllegalStateException("");
        }
        if (d instanceof BaseJson) {
            BaseJson baseJson = (BaseJson) d;
            // Non-negative codes mean success. -4 also logs the user out, -5 throws with "-5" as
            // its message, and other codes throw the server message.
            if (baseJson.getCode() >= 0) {
                return d;
            } else if (baseJson.getCode() == -4) {
                AppUtils.logout(BaseApplication.application);
                throw new IllegalStateException("");
            } else if (baseJson.getCode() == -5) {
                throw new IllegalStateException(String.valueOf(baseJson.getCode()));
            } else {
                throw new IllegalStateException(baseJson.getMessage());
            }
        } else {
            return d;
        }
    }

    @Override
    public void a(e_2 error) {
        Throwable throwable = error.b;
        if (throwable != null) {
            throwable.printStackTrace();
        }
        if (error.b != null) {
            f_2.a(new Object[]{error.b.getMessage()});
            // Only a non-empty message is passed to l.b.
            if (!TextUtils.isEmpty(error.b.getMessage())) {
                l.b(error.b.getMessage());
            }
        }
    }

    @Override
    public void onFinish() {

    }
}
