/*
 * Cancellation handler that passes only the first cancellation cause to its callback and ignores
 * every later call. The _invoked flag is switched from 0 to 1 through an atomic field updater, so
 * when calls race exactly one gets through.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceCancelHandler extends CancelHandlerBase {
    /**
     * The updater finds the field by its string name and needs it to be a volatile int, so
     * renaming _invoked or changing its type makes this class fail to initialize.
     */
    public static final AtomicIntegerFieldUpdater INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(OnceCancelHandler.class, "_invoked");

    private volatile int _invoked = 0;
    public final ContinuationContext callback;

    public OnceCancelHandler(ContinuationContext continuationContext) {
        this.callback = continuationContext;
    }

    @Override
    public final Object invoke(Object obj) {
        onCancelled((Throwable) obj);
        return UnitSingleton.INSTANCE;
    }

    @Override
    public final void onCancelled(Throwable th) {
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            this.callback.invoke(th);
        }
    }
}
