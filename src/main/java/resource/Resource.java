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

  /** The error's message, or null. */
  public String getMessage() {
    return getError() == null ? null : getError().getMessage();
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

  public boolean isLoading() {
    return status == Status.LOADING;
  }

  public boolean isSuccessful() {
    return isSuccess();
  }

  /** True once the request has an outcome, success or error alike. */
  public boolean isFinished() {
    return hasResult();
  }

  /** True when the request failed for want of a connection. */
  public boolean isOffline() {
    return isError() && getError().getCode() == ApiError.NO_CONNECTION;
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

  /** A successful answer carrying its data; {@link Remote}: one fetched from an outside service. */
  public static class Success<T> extends Resource<T> {
    public Success(T data) {
      super(new NetworkResponse<>(data, null, null));
    }

    public static class Remote<T> extends Success<T> {
      public Remote(T data) {
        super(data);
      }
    }
  }

  /** A failed request: its exception and the message to show. */
  public static class Failure<T> extends Resource<T> {
    public final Throwable throwable;

    public Failure(Throwable throwable, String message) {
      super(new NetworkResponse<>(null, new ApiError(0, null, message, null), null));
      this.throwable = throwable;
    }
  }
}
