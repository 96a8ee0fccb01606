// Stand-in for media3's BaseMediaSource (library insides merged into MessageUploadCallback); plain: keeps its callers and listeners, prepares nothing.
package unnamed;

import java.util.HashSet;

public abstract class BaseMediaSource implements LoadTask {
    public final ActionTarget eventTarget = new ActionTarget();
    public final ActionTarget drmTarget = new ActionTarget();
    public final HashSet callers = new HashSet();
    public final HashSet enabledCallers = new HashSet();

    /**
     * Only records the caller; media3's version also prepares the source when the first caller
     * arrives.
     */
    public void prepareSource(LoadCallback caller, LoadOwner transferListener, LoadContext playerId) {
        callers.add(caller);
        enabledCallers.add(caller);
    }

    @Override
    public void disable(LoadCallback caller) {
        enabledCallers.remove(caller);
    }

    @Override
    public void releaseSource(LoadCallback caller) {
        callers.remove(caller);
        enabledCallers.remove(caller);
    }

    @Override
    public void removeEventListener(Object listener) {
        eventTarget.removeListener(listener);
    }

    @Override
    public void removeDrmListener(Object listener) {
        drmTarget.removeListener(listener);
    }

    public void dispose(WindowOps period) {
    }
}
