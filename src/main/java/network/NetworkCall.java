package network;

import retrofit2.Call;

/** A backend call as the services return it: enqueued with a ResponseCallback, or executed. */
public class NetworkCall<T> {
  private final Call<T> call;

  public NetworkCall(Call<T> call) {
    this.call = call;
  }

  public void enqueue(ResponseCallback<T> callback) {
    call.enqueue(callback);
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
