/*
 * Parses a response body into a value by handing the body's character stream to the adapter
 * through a Gson JsonReader.
 */
package net.seldelin;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter {
  public final Gson gson;
  public final TypeAdapter<T> adapter;

  public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public Object convert(Object value) throws IOException {
    ResponseBody body = (ResponseBody) value;
    JsonReader jsonReader = gson.newJsonReader(body.charStream());
    try {
      return adapter.read(jsonReader);
    } finally {
      body.close();
    }
  }
}
