// Stand-in for the futures libraries' shared failure Throwable (library insides merged into FailedFuture, FailedFuture2); plain.
package unnamed;

public final class FailureException extends Throwable {
    public FailureException(String message, int kind) {
        super(message);
    }
}
