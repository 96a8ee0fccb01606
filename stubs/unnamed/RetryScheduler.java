// Stand-in for gRPC's BackoffPolicyRetryScheduler (library insides merged into DispatchTask kind 3); plain: no timer, a retry is only recorded.
package unnamed;

public class RetryScheduler {
    public final SerialContext syncContext;
    public Runnable pendingRetry;

    public RetryScheduler(SerialContext syncContext) {
        this.syncContext = syncContext;
    }

    public void schedule(Runnable retry) {
        pendingRetry = retry;
    }

    public void reset() {
        pendingRetry = null;
    }
}
