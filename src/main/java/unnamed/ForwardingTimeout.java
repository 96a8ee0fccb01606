/*
 * Okio Timeout that passes every overridden call straight to a replaceable delegate, so deadline
 * and timeout state live in the delegate, not in this object.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import okio.Timeout;

public final class ForwardingTimeout extends Timeout {
    /**
     * Public and non-final, so it can be swapped, and each call reads the current value. Setters
     * return whatever the delegate returns rather than this wrapper.
     */
    public Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        // Throws NullPointerException for a null delegate, so the field never starts out null.
        Intrinsics.checkNotNull(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public final Timeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @Override
    public final Timeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    public final long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }

    @Override
    public final Timeout deadlineNanoTime(long deadlineNanoTime) {
        return this.delegate.deadlineNanoTime(deadlineNanoTime);
    }

    @Override
    public final boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public final void throwIfReached() throws IOException {
        this.delegate.throwIfReached();
    }

    @Override
    public final Timeout timeout(long timeout, TimeUnit unit) {
        // A null unit is rejected here before it reaches the delegate.
        Intrinsics.checkNotNull(unit, "unit");
        return this.delegate.timeout(timeout, unit);
    }

    @Override
    public final long timeoutNanos() {
        return this.delegate.timeoutNanos();
    }
}
