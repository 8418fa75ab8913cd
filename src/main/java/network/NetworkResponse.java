/*
 * Turns a Retrofit response or a thrown failure into one value holding either data or an ApiError,
 * plus the raw OkHttp response when there is one. For an error, from reads the error body once and
 * takes the title and message from a JSON object when they are present. failure gives a
 * NO_CONNECTION error with no raw response. isSuccess depends on the error alone, so a successful
 * response with an empty body counts as a success without data.
 */
package network;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import okhttp3.Response;

/** The outcome of one backend call: its data, or its error, and the raw HTTP response. */
public class NetworkResponse<T> {
  private final T data;
  private final ApiError error;
  private final Response rawResponse;

  public NetworkResponse(T data, ApiError error, Response rawResponse) {
    this.data = data;
    this.error = error;
    this.rawResponse = rawResponse;
  }

  public static <T> NetworkResponse<T> from(retrofit2.Response<T> response) {
    if (response.isSuccessful()) {
      return new NetworkResponse<>(response.body(), null, response.raw());
    }
    String body = null;
    String title = response.message();
    String message = response.message();
    try {
      body = response.errorBody() != null ? response.errorBody().string() : null;
      // A body that is not a JSON object ends in the catch. The title and message then stay the
      // HTTP reason phrase, while body keeps any text already read.
      JsonObject json = JsonParser.parseString(body).getAsJsonObject();
      title = json.has("title") ? json.get("title").getAsString() : title;
      message = json.has("message") ? json.get("message").getAsString() : message;
    } catch (IOException | RuntimeException ignored) {
      // a body that is no JSON error keeps the HTTP message
    }
    return new NetworkResponse<>(null, new ApiError(response.code(), title, message, body), response.raw());
  }

  public static <T> NetworkResponse<T> failure(Throwable throwable) {
    return new NetworkResponse<>(null,
        new ApiError(ApiError.NO_CONNECTION, "No connection", String.valueOf(throwable.getMessage()), null), null);
  }

  public T getData() {
    return data;
  }

  public T body() {
    return data;
  }

  /** The error's response text, or null. */
  public String errorBody() {
    return error == null ? null : error.getBody();
  }

  public ApiError getError() {
    return error;
  }

  public Response getResponse() {
    return rawResponse;
  }

  public Response getRawResponse() {
    return rawResponse;
  }

  public boolean isSuccess() {
    return error == null;
  }

  public boolean isError() {
    return error != null;
  }

  public boolean hasData() {
    return data != null;
  }
}
