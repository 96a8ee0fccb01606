// Stand-in for kotlinx coroutines' JobSupport.Finishing state (library insides merged into AwaitContinuationImpl); plain: holds the root cause.
package unnamed;

public final class CompletionState {
    public Throwable rootCause;

    public Throwable getRootCause() {
        return rootCause;
    }
}
