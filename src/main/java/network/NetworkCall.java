/*
 * Wraps a Retrofit call so that callbacks run on a chosen executor and synchronous runs return a
 * NetworkResponse instead of throwing. enqueue hands both outcomes to the ResponseCallback through
 * the executor. A null executor runs them directly, on the thread Retrofit delivers them on.
 */
package network;

import java.util.concurrent.Executor;
import retrofit2.Callback;
import retrofit2.Response;

import retrofit2.Call;

/** A backend call as the services return it: enqueued with a ResponseCallback, or executed. */
public class NetworkCall<T> {
  private final Call<T> call;
  private final Executor callbackExecutor;

  public NetworkCall(Call<T> call, Executor callbackExecutor) {
    this.call = call;
    this.callbackExecutor = callbackExecutor != null ? callbackExecutor : Runnable::run;
  }

  public void enqueue(ResponseCallback<T> callback) {
    call.enqueue(new Callback<T>() {
      @Override
      public void onResponse(Call<T> c, Response<T> response) {
        callbackExecutor.execute(() -> callback.onResponse(c, response));
      }

      @Override
      public void onFailure(Call<T> c, Throwable t) {
        callbackExecutor.execute(() -> callback.onFailure(c, t));
      }
    });
  }

  public NetworkResponse<T> execute() {
    try {
      return NetworkResponse.from(call.execute());
    } catch (java.io.IOException e) {
      return NetworkResponse.failure(e);
    }
  }

  /** Identifies the request, for caching its answer. */
  public String key() {
    return call.request().method() + " " + call.request().url();
  }
}
