// Stand-in for Guava's AbstractFuture state (library insides merged into Cancellation, FailedFuture2); plain.
package unnamed;

public abstract class AtomicState {
    /** Whether cancellations record a cause; off here. */
    public static boolean enabled;
    public static boolean ENABLED;

    public volatile Object value;
    public volatile Object waiter;
    public volatile Object entry;
}
