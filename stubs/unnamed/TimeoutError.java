// Stand-in for Play services cloudmessaging's request exception (library insides merged into DispatchTask default); plain.
package unnamed;

public class TimeoutError extends Exception {
    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
