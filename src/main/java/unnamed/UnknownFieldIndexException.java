/*
 * Input validation error for an unrecognized field number; 7 gives the message "An unknown field
 * for index 7".
 */
package unnamed;

public class UnknownFieldIndexException extends InputValidationException {
    public UnknownFieldIndexException(int fieldNumber) {
        super("An unknown field for index " + fieldNumber);
    }

    public UnknownFieldIndexException(String message) {
        super(message);
    }
}
