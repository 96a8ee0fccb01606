// Stand-in for gRPC's RetriableStream (library insides merged into DispatchTask kinds 9-12); plain: the fields hedging reads.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public class RetryStream {
    public final Object lock = new Object();
    public HedgeState state = new HedgeState(new java.util.ArrayList(), java.util.Collections.emptyList(), java.util.Collections.emptyList(), null, false, false, false, 0);
    public TokenBucket throttle;
    public ScheduledHandle scheduledHedging;
    public ScheduledExecutorService scheduler;
    public HedgingPolicy hedgingPolicy;
    public Executor callExecutor;
    public Callbacks callbacks;

    /** The master listener's callbacks. */
    public interface Callbacks {
        void handleMetadata(ErrorInfo2 headers);

        void handleHolder(ActivityHolder holder);
    }

    /** Hedging continues while the state is not frozen and no attempt has won. */
    public boolean canHedge(HedgeState state) {
        return state.winningAttempt == null && state.attemptCount < hedgingPolicy.maxAttempts && !state.hedgingFrozen;
    }

    /** A new attempt, or null: this stand-in makes none. */
    public StreamAttempt createAttempt(int previousAttempts, boolean isTransparentRetry) {
        return null;
    }

    public void drain(StreamAttempt attempt) {
    }
}
