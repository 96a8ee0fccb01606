/*
 * Holds the Throwable a future failed with; FAILURE is a shared instance wrapping a fixed
 * FailureException.
 */
package unnamed;

public final class FailedFuture2 {

    public static final FailedFuture2 FAILURE = new FailedFuture2(new FailureException("Failure occurred while trying to finish a future.", 1));
    public final Throwable cause;

    public FailedFuture2(Throwable cause) {
        boolean enabled = AtomicState.ENABLED;
        this.cause = cause;
    }
}
