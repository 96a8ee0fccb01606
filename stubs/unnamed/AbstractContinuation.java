// Stand-in for kotlinx.coroutines' cancellable continuation state (library insides merged into CompatUtils); plain.
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class AbstractContinuation {
    public volatile Object state;

    public static final AtomicReferenceFieldUpdater<AbstractContinuation, Object> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(AbstractContinuation.class, Object.class, "state");

    public Throwable exceptionalResultOf(Object state) {
        return state instanceof CompletedExceptionally ? ((CompletedExceptionally) state).cause : null;
    }

    public Object successfulResultOf(Object state) {
        return state;
    }
}
