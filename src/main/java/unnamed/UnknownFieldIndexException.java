package unnamed;

public class UnknownFieldIndexException extends InputValidationException {
    public UnknownFieldIndexException(int fieldNumber) {
        // The message combines the field number with the fixed prefix.
        super(ConfigUtils.buildMessage(fieldNumber, "An unknown field for index "));
    }

    public UnknownFieldIndexException(String message) {
        super(message);
    }
}
