/*
 * An operation that only fails. Its non-OK ErrorInfo is applied to every Provided operation on the
 * first start call, then passed to the callback together with the configured SessionConfig
 * progress.
 */
package unnamed;

public final class ErrorStatusOperation extends AbstractOperation {
    public final ErrorInfo status;
    public final Provided[] operations;
    public final SessionConfig progress;
    public boolean started;

    /**
     * Equivalent to {@code new ErrorStatusOperation(ei, SessionConfig.PROCESSED, operations)}.
     */
    public ErrorStatusOperation(ErrorInfo ei, Provided[] operations) {
        this(ei, SessionConfig.PROCESSED, operations);
    }

    public ErrorStatusOperation(ErrorInfo ei, SessionConfig progress, Provided[] operations) {
        // An OK status is rejected when the object is built, so start always reports a real error.
        Preconditions3.checkArgument("error must not be OK", !ei.isOk());
        this.status = ei;
        this.progress = progress;
        this.operations = operations;
    }

    @Override
    public final void start(SessionCallback callback) {
        // Start may run once; a second call fails the state check before any Provided is touched
        // again.
        Preconditions3.checkState("already started", !this.started);
        this.started = true;

        // Error all the operations.
        for (Provided op : this.operations) {
            op.applyStatus(this.status);
        }

        // Report the error status with the configured progress and an empty ErrorInfo2.
        callback.onStart(this.status, this.progress, new ErrorInfo2());
    }

    @Override
    public final void describeTo(BoundsDescription d) {
        d.put(this.status, "error");
        d.put(this.progress, "progress");
    }
}
