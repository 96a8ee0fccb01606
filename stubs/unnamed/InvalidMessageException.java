// Stand-in for protobuf's UninitializedMessageException (library insides merged into BaseBehavior); plain.
package unnamed;

public class InvalidMessageException extends RuntimeException {
    public InvalidMessageException() {
        super("Message was missing required fields.");
    }
}
