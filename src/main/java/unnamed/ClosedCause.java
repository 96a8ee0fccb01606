/*
 * Closed state that carries an optional `Throwable`. Equality and hashing use only that cause and
 * allow it to be null, with a null cause hashing to 0.
 */
package unnamed;

public final class ClosedCause extends CloseState {

    public final Throwable cause;

    public ClosedCause(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ClosedCause) && kotlin.jvm.internal.Intrinsics.areEqual(this.cause, ((ClosedCause) obj).cause);
    }

    @Override
    public final int hashCode() {
        Throwable cause = this.cause;
        return cause != null ? cause.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return "Closed(" + this.cause + ')';
    }
}
