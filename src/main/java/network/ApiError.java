package network;

/** An error answer of the backend, or code -200 when no connection could be made. */
public class ApiError {
  public static final int NO_CONNECTION = -200;

  private final int code;
  private final String title;
  private final String message;
  private final String body;

  public ApiError(int code, String title, String message, String body) {
    this.code = code;
    this.title = title;
    this.message = message;
    this.body = body;
  }

  public int getCode() {
    return code;
  }

  public int code() {
    return code;
  }

  public int getStatusCode() {
    return code;
  }

  public String getTitle() {
    return title;
  }

  public String getMessage() {
    return message;
  }

  public String message() {
    return message;
  }

  public String getDescription() {
    return message;
  }

  public String getBody() {
    return body;
  }

  /** The raw error body, as the details of a log line. */
  public String getDetails() {
    return body;
  }

  /** The start of the body, for log lines. */
  public String getBodyPrefix() {
    return body == null ? "" : body.substring(0, Math.min(body.length(), 100));
  }
}
