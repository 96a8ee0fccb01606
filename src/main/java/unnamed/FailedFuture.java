/*
 * Holds the non-null Throwable a future failed with; a null cause throws NullPointerException in
 * the constructor.
 */
package unnamed;

import java.util.Objects;

public final class FailedFuture {
    public final Throwable cause;

    static {
        new FailedFuture(new FailureException("Failure occurred while trying to finish a future.", 2));
    }

    public FailedFuture(Throwable cause) {
        boolean enabled = FutureFlags.enabled;
        Objects.requireNonNull(cause);
        this.cause = cause;
    }
}
