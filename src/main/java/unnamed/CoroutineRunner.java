/*
 * Coroutine whose body is created at construction but not started. `runBody` later starts it
 * through the context's interceptor. A failure during that start completes this coroutine with the
 * error and then rethrows it.
 */
package unnamed;

public final class CoroutineRunner extends BaseCoroutine {
    public final kotlin.coroutines.Continuation coroutine;

    public CoroutineRunner(kotlin.coroutines.CoroutineContext context, DualFunction transform) {
        super(context, false);
        // This object is both the receiver and the completion of the body, so the body's result
        // resumes this coroutine.
        this.coroutine = kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(transform, this, this);
    }

    // Starts the lazily created body; a failure is reported through resumeWith before rethrowing.
    @Override
    public final void runBody() {
        kotlin.coroutines.Continuation continuation = this.coroutine;
        try {
            kotlin.coroutines.Continuation intercepted = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
            // The body is started by resuming it with Unit through the intercepted continuation,
            // so it runs on the context's dispatcher.
            CollectionPreconditions.resumeCancellable(UnitSingleton.INSTANCE, intercepted);
        } catch (Throwable error) {
            resumeWith(ArgumentChecker.createFailure(error));
            throw error;
        }
    }
}
