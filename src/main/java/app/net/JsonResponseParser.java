/*
 * OkGo converter that reads a response body as a given Type, choosing a path by the kind of Type.
 * Parameterized types and other non-class types go straight to Gson. Classes go through parseBody,
 * which can also return a String, JSONObject or JSONArray. When the raw type is BaseJson, the
 * parsed envelope's code is checked and negative codes become exceptions. Every Gson path closes
 * the response in a finally block, and a missing body yields null.
 */
package app.net;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import pedometer.steptracker.stepcounter.makemoney.BaseApplication;
import pedometer.steptracker.stepcounter.makemoney.bean.BaseJson;

public class JsonResponseParser<T> implements Converter<T> {
    public Type type;
    public Class<T> rawClass;

    public JsonResponseParser(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            // rawClass is used only when no type was passed to the constructor.
            if (rawClass != null) {
                return parseBody(response, rawClass);
            }
            Class<?> subClass = JsonResponseParser.class;
            Type superClass = subClass.getGenericSuperclass();
            ParameterizedType parameterizedType = (ParameterizedType) superClass;
            type = parameterizedType.getActualTypeArguments()[0];
        }

        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            ResponseBody result = response.body();
            if (result == null) return null;
            JsonReader jsonReader = new JsonReader(result.charStream());
            Type rawType = parameterizedType.getRawType();
            Type typeArgument = parameterizedType.getActualTypeArguments()[0];
            if (rawType == BaseJson.class) {
                BaseJson json;
                // Closed before the code check, so the response is also closed when parsing or
                // the code check throws.
                try {
                    json = AppUtils.fromJson(jsonReader, parameterizedType);
                } finally {
                    response.close();
                }
                // Code zero or above passes. -4 logs the user out and throws with an empty
                // message, -5 throws with "-5", and any other negative code throws with the
                // server's message.
                if (json.getCode() >= 0) {
                    return (T) json;
                } else if (json.getCode() == -4) {
                    AppUtils.logout(BaseApplication.application);
                    throw new IllegalStateException("");
                } else if (json.getCode() == -5) {
                    throw new IllegalStateException(String.valueOf(json.getCode()));
                } else {
                    throw new IllegalStateException(json.getMessage());
                }
            } else {
                try {
                    return AppUtils.fromJson(jsonReader, parameterizedType);
                } finally {
                    response.close();
                }
            }
        } else if (type instanceof Class) {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) type;
            return parseBody(response, cls);
        } else if (type != null) {
            ResponseBody result = response.body();
            if (result == null) return null;
            JsonReader jsonReader = new JsonReader(result.charStream());
            try {
                return AppUtils.fromJson(jsonReader, type);
            } finally {
                response.close();
            }
        }
        return null;
    }

    /**
     * Returns null for a null class or a null body. String, JSONObject and JSONArray read the
     * whole body as text with string(), which also closes the body. Any other class is parsed by
     * Gson from the character stream.
     */
    public final T parseBody(Response response, Class<?> clazz) throws Exception {
        if (clazz == null) return null;
        ResponseBody result = response.body();
        if (result == null) return null;
        JsonReader jsonReader = new JsonReader(result.charStream());
        if (clazz == String.class) {
            @SuppressWarnings("unchecked")
            T value = (T) result.string();
            return value;
        } else if (clazz == JSONObject.class) {
            @SuppressWarnings("unchecked")
            T value = (T) new JSONObject(result.string());
            return value;
        } else if (clazz == JSONArray.class) {
            @SuppressWarnings("unchecked")
            T value = (T) new JSONArray(result.string());
            return value;
        } else {
            try {
                return AppUtils.fromJson(jsonReader, clazz);
            } finally {
                response.close();
            }
        }
    }
}
