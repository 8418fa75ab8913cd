package resource;

import com.velsazo.mijnstucommapp.models.enums.Status;
import network.ApiError;
import network.NetworkResponse;

/** What a screen observes of a request: loading, or the response with its data or error. */
public class Resource<T> {
  public final Status status;
  private final NetworkResponse<T> networkResponse;

  public Resource(Status status) {
    this(status, null);
  }

  public Resource(NetworkResponse<T> networkResponse) {
    this(Status.RESPONSE, networkResponse);
  }

  private Resource(Status status, NetworkResponse<T> networkResponse) {
    this.status = status;
    this.networkResponse = networkResponse;
  }

  public static <T> Resource<T> loading() {
    return new Resource<>(Status.LOADING);
  }

  public Status getStatus() {
    return status;
  }

  public T getData() {
    return networkResponse == null ? null : networkResponse.getData();
  }

  public T data() {
    return getData();
  }

  public NetworkResponse<T> getNetworkResponse() {
    return networkResponse;
  }

  public NetworkResponse<T> getResponse() {
    return networkResponse;
  }

  public ApiError getError() {
    return networkResponse == null ? null : networkResponse.getError();
  }

  public ApiError apiError() {
    return getError();
  }

  public boolean hasResult() {
    return status == Status.RESPONSE;
  }

  public boolean isSuccess() {
    return hasResult() && getError() == null;
  }

  public boolean isError() {
    return hasResult() && getError() != null;
  }

  public boolean hasData() {
    return getData() != null;
  }

  private boolean cached;

  /** Marks this answer as an earlier answer kept locally, served because a new request failed. */
  public Resource<T> markCached() {
    cached = true;
    return this;
  }

  public boolean isCached() {
    return cached;
  }

  /** True when the backend was reached but answered with an error (not a missing connection). */
  public boolean getHasInternet() {
    return isError() && getError().getCode() != ApiError.NO_CONNECTION;
  }
}
