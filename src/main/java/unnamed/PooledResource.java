/*
 * Glide Resource wrapper drawn from a shared pool. It forwards size, class and value to its
 * delegate, and postpones recycling while locked.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

public final class PooledResource implements Resource, PoolableObject {
    public static final SecureMessenger pool;
    public final ReleasableGuard stateVerifier = new ReleasableGuard();
    public Resource delegate;
    public boolean locked;
    public boolean pendingRelease;

    @Override
    public final synchronized void recycle() {
        stateVerifier.checkNotReleased();
        // The recycle request is remembered even while locked, so unlock can replay it. After a
        // real recycle the delegate is null, so getSize, getResourceClass and get must not be
        // called.
        this.pendingRelease = true;

        if (!this.locked) {
            this.delegate.recycle();
            this.delegate = null;
            pool.release(this);
        }
    }

    @Override
    public final int getSize() {
        return this.delegate.getSize();
    }

    @Override
    public final Class getResourceClass() {
        return this.delegate.getResourceClass();
    }

    @Override
    public final ReleasableGuard getVerifier() {
        return this.stateVerifier;
    }

    public final synchronized void unlock() {
        this.stateVerifier.checkNotReleased();
        // Unlocking twice throws. A recycle requested during the lock runs now, re-entering the
        // same object monitor.
        if (!this.locked) {
            throw new IllegalStateException("Already unlocked");
        } else {
            this.locked = false;
            if (this.pendingRelease) {
                this.recycle();
            }

        }
    }

    @Override
    public final Object get() {
        return this.delegate.get();
    }

    static {
        pool = MediaFormatUtil.createPool(20, new MultiInterfaceAdapter(2));
    }
}
