// Stand-in for gRPC's PolicyException (library insides merged into DispatchTask kind 3); plain.
package unnamed;

public class PolicyLoadException extends Exception {
    public PolicyLoadException(String message) {
        super(message);
    }
}
