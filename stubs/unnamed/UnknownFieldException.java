// Stand-in for a serialization library's base exception (library insides merged into ValidationException); plain.
package unnamed;

public class UnknownFieldException extends IllegalArgumentException {
    public UnknownFieldException(String message) {
        super(message);
    }
}
