/*
 * Performs compare-and-set on AtomicState's fields by locking the state object itself rather than
 * using hardware atomics. Each compare uses reference identity, not equals, and returns false
 * without writing when the current field differs. The lazy setters on WaiterNode are plain field
 * writes with no lock.
 */
package unnamed;

public final class NodeFieldUpdater extends AtomicUpdater {
    @Override
    public final boolean compareAndSetNode(AtomicState atomicState, WaiterNode expected, WaiterNode update) {
        // Exclusion holds only against other code that also synchronizes on this same state
        // instance; the three compare-and-set methods share that monitor.
        synchronized (atomicState) {
            if (atomicState.waiter != expected) {
                return false;
            }
            atomicState.waiter = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetTarget(AtomicState atomicState, EntryNode expected, EntryNode update) {
        synchronized (atomicState) {
            if (atomicState.entry != expected) {
                return false;
            }
            atomicState.entry = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetValue(AtomicState atomicState, Object expected, Object update) {
        synchronized (atomicState) {
            if (atomicState.value != expected) {
                return false;
            }
            atomicState.value = update;
            return true;
        }
    }

    @Override
    public final void lazySetNext(WaiterNode waiterNode, WaiterNode next) {
        waiterNode.next = next;
    }

    @Override
    public final void lazySetOwner(WaiterNode waiterNode, Thread thread) {
        waiterNode.thread = thread;
    }

    public NodeFieldUpdater(int kind) {
        super(kind);
    }
}
