package unnamed;

/**
 * Its body is held as a continuation built in the constructor and only set running by runBody.
 */
public final class CoroutineRunner extends BaseCoroutine {
    public final SuspendContinuation coroutine;

    public CoroutineRunner(ExecutionContext context, DualFunction transform) {
        super(context, false);
        this.coroutine = CommonUtils.createContinuation(this, this, transform);
    }

    // Starts the lazily created body; a failure is reported through resumeWith before rethrowing.
    @Override
    public final void runBody() {
        SuspendContinuation continuation = this.coroutine;
        try {
            SuspendContinuation intercepted = CommonUtils.interceptContinuation(continuation);
            CollectionPreconditions.resumeCancellable(UnitSingleton.INSTANCE, intercepted);
        } catch (Throwable error) {
            resumeWith(ArgumentChecker.failureOf(error));
            // The coroutine has already been completed with the failure, and the caller still gets
            // the exception.
            throw error;
        }
    }
}
