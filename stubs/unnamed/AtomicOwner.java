// Stand-in for kotlinx.coroutines' MutexImpl owner bookkeeping (library insides merged into ContinuationDelegate, CompletionHandler); plain: holds the owner and a held flag.
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class AtomicOwner {
    public volatile Object owner;
    public volatile boolean locked;

    public static final AtomicReferenceFieldUpdater<AtomicOwner, Object> ownerUpdater =
            AtomicReferenceFieldUpdater.newUpdater(AtomicOwner.class, Object.class, "owner");

    /** Unlocks; the owner slot is cleared. */
    public void release(Object owner) {
        ownerUpdater.set(this, null);
        locked = false;
    }
}
