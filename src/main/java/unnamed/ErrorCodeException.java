package unnamed;

import java.io.IOException;

/**
 * An IOException that carries an error code.
 */
public final class ErrorCodeException extends IOException {
  public final int code;

  public ErrorCodeException(int code, Throwable cause) {
    super(cause);
    this.code = code;
  }
}
