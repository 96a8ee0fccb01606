// Stand-in for kotlinx.coroutines' CancellableContinuation (library insides merged into ContinuationDelegate); plain.
package unnamed;

public interface SubscriptionContinuation extends kotlin.coroutines.Continuation {
    /** Resumes if still active; returns a token for completeResume, or null when it did not take effect. */
    Object tryResume(ContinuationContext onCancellation, Object value);

    void resume(ContinuationContext onCancellation, Object value);

    void completeResume(Object token);

    boolean isActive();
}
