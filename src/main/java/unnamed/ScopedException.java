/*
 * ExtractorException subtype whose one-argument form passes no cause, false and code 1.
 */
package unnamed;

public final class ScopedException extends ExtractorException {
    public ScopedException(String message) {
        super(message, null, false, 1);
    }

    public ScopedException(String message, RuntimeException cause, boolean flag, int code) {
        super(message, cause, flag, code);
    }
}
