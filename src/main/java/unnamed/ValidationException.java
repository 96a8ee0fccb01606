/*
 * Exception carrying only a message; the second constructor does not keep its int argument.
 */
package unnamed;

public final class ValidationException extends UnknownFieldException {
    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String message, int marker) {
        super(message);
    }
}
