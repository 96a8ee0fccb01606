package unnamed;

/** A media check's answer: valid, or the message to show. Callers read it as valid/message and as isValid/errorMessage. */
public final class ValidationResult {
    public final boolean valid;
    public final String message;
    public final boolean isValid;
    public final String errorMessage;

    public ValidationResult(boolean valid, String message) {
        this.valid = this.isValid = valid;
        this.message = this.errorMessage = message;
    }
}
