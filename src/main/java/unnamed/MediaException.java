/*
 * Exception that passes its detail message unchanged to DetailMessageException.
 */
package unnamed;

public final class MediaException extends DetailMessageException {

  public MediaException(String detailMessage) {
    super(detailMessage);
  }
}
