package network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Receives a backend call's outcome as one {@link NetworkResponse}, success or failure alike. */
public interface ResponseCallback<T> extends Callback<T> {
  void onResult(NetworkResponse<T> networkResponse);

  @Override
  default void onResponse(Call<T> call, Response<T> response) {
    onResult(NetworkResponse.from(response));
  }

  @Override
  default void onFailure(Call<T> call, Throwable throwable) {
    onResult(NetworkResponse.failure(throwable));
  }
}
