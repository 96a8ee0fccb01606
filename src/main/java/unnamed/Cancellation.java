/*
 * Holds an immutable cancellation record: whether an interrupt is requested and an optional
 * CancellationException cause, plus two shared causeless instances.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class Cancellation {
    public static Cancellation CAUSELESS_INTERRUPTIBLE;
    public static Cancellation CAUSELESS_UNINTERRUPTIBLE;
    public final CancellationException cause;
    public final boolean interruptible;

    static {
        // The shared causeless instances exist only when AtomicState.enabled is false; otherwise
        // both stay null.
        if (AtomicState.enabled) {
            CAUSELESS_UNINTERRUPTIBLE = null;
            CAUSELESS_INTERRUPTIBLE = null;
        } else {
            CAUSELESS_UNINTERRUPTIBLE = new Cancellation(false, (CancellationException) null);
            CAUSELESS_INTERRUPTIBLE = new Cancellation(true, (CancellationException) null);
        }
    }

    public Cancellation(boolean interruptible, CancellationException cause) {
        this.interruptible = interruptible;
        this.cause = cause;
    }
}
