package network;

import retrofit2.Call;

/** A backend call as the services return it: enqueued with a ResponseCallback, or executed. */
public class NetworkCall<T> {
  private final Call<T> call;

  public NetworkCall(Call<T> call) {
    this.call = call;
  }

  /** The outcome reaches the callback on the main thread, as Retrofit hands it over on a device. */
  public void enqueue(ResponseCallback<T> callback) {
    android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
    call.enqueue(new ResponseCallback<T>() {
      @Override
      public void onResult(NetworkResponse<T> networkResponse) {
        main.post(() -> callback.onResult(networkResponse));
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
