// Stand-in for protobuf's UninitializedMessageException (library insides merged into MessageActionController); plain.
package unnamed;

public class UninitializedException extends RuntimeException {
    public UninitializedException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
