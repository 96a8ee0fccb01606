// Stand-in for gRPC RetriableStream's State (library insides merged into DispatchTask kind 9); plain: holds its values.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HedgeState {
    public final List buffer;
    public final Collection drainedAttempts;
    public final Collection activeHedges;
    public final StreamAttempt winningAttempt;
    public final boolean passThrough;
    public final boolean closed;
    public final boolean hedgingFrozen;
    public final int attemptCount;

    public HedgeState(List buffer, Collection drainedAttempts, Collection activeHedges, StreamAttempt winningAttempt,
            boolean passThrough, boolean closed, boolean hedgingFrozen, int attemptCount) {
        this.buffer = buffer;
        this.drainedAttempts = drainedAttempts;
        this.activeHedges = activeHedges;
        this.winningAttempt = winningAttempt;
        this.passThrough = passThrough;
        this.closed = closed;
        this.hedgingFrozen = hedgingFrozen;
        this.attemptCount = attemptCount;
    }

    /** The same state with one more active hedge and attempt. */
    public HedgeState addAttempt(StreamAttempt attempt) {
        // There are no checks here, while gRPC's State refuses to add a hedge once an attempt has
        // won.
        ArrayList active = new ArrayList(activeHedges);
        active.add(attempt);
        return new HedgeState(buffer, drainedAttempts, active, winningAttempt, passThrough, closed, hedgingFrozen,
                attemptCount + 1);
    }
}
