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
