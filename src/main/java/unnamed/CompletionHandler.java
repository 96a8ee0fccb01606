/*
 * One-argument callback that releases an AtomicOwner, with the construction-time mode choosing
 * how. Mode 0 only calls release(null). Every other mode first clears the owner's field through
 * the shared ownerUpdater and then releases. Both branches ignore the Throwable, require job to be
 * non-null because getClass() on it throws otherwise, and return the Unit singleton.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CompletionHandler extends kotlin.jvm.internal.Lambda implements ContinuationContext {
    public final int mode;
    public final AtomicOwner owner;
    public final ContinuationDelegate job;

    public CompletionHandler(AtomicOwner owner, ContinuationDelegate job, int mode) {
        super(1);
        this.mode = mode;
        this.owner = owner;
        this.job = job;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Throwable th = (Throwable) obj;
                ContinuationDelegate delegate = this.job;
                delegate.getClass();
                // In mode 0 the owner field is left as it is.
                this.owner.release(null);
                return UnitSingleton.INSTANCE;
            default:
                Throwable th2 = (Throwable) obj;
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = AtomicOwner.ownerUpdater;
                ContinuationDelegate delegate2 = this.job;
                delegate2.getClass();
                AtomicOwner atomicOwner = this.owner;
                // Clearing the field before release(null) means the owner is already empty by the
                // time release runs.
                atomicReferenceFieldUpdater.set(atomicOwner, null);
                atomicOwner.release(null);
                return UnitSingleton.INSTANCE;
        }
    }
}
