/*
 * Exception with a cause, an int type and an optional message, all passed to rg0.
 */
package unnamed;

public final class LoadException extends rg0 {

  public LoadException(Exception cause, int type) {
      super(cause, type);
  }

  public LoadException(String message, Exception cause, int type) {
      super(message, cause, type);
  }
}
