// Stand-in for Guava's AbstractFuture state (library insides merged into Cancellation, FailedFuture2); plain.
package unnamed;

public abstract class AtomicState {
    /** Whether cancellations record a cause; off here. */
    public static boolean enabled;
    public static boolean ENABLED;

    public volatile Object value;
    public volatile Object waiter;
    public volatile Object entry;

    /** Writes a waiter's fields for the futures; plain field writes here. */
    public static final WaiterWriter helper = new WaiterWriter();

    /** Guava AbstractFuture's compare-and-set helper: under the state's monitor. */
    public static final AtomicUpdater ATOMIC_HELPER = new NodeFieldUpdater(0);

    /** What a finished future holds, in the form value keeps it: a failure as FailedFuture2, a cancellation as Cancellation. */
    public static Object getFutureValue(java.util.concurrent.Future future) {
        try {
            return future.get();
        } catch (java.util.concurrent.ExecutionException e) {
            return new FailedFuture2(e.getCause());
        } catch (java.util.concurrent.CancellationException e) {
            return new Cancellation(false, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new FailedFuture2(e);
        }
    }

    /** Guava AbstractFuture.complete; plain: no waiters or listeners are kept here, so none are released. */
    public static void complete(AtomicState future) {
    }

    public static final class WaiterWriter {
        /** Sets the waiter's public thread field. */
        public void putThread(Object waiter, Thread thread) {
            try {
                waiter.getClass().getField("thread").set(waiter, thread);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
