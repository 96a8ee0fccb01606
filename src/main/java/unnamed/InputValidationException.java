package unnamed;

/**
 * Signals that some input data failed validation.
 */
public class InputValidationException extends IllegalArgumentException {
    /**
     * Unchecked, as a subclass of IllegalArgumentException, so callers need not declare it.
     */
    public InputValidationException(String message) {
        super(message);
    }

    public InputValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
