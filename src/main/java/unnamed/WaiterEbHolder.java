/*
 * Wraps one ContinuationView, printed as WaiterEB(...) with the waiter's own toString inside.
 */
package unnamed;

public final class WaiterEbHolder {

    public final ContinuationView waiter;

    public WaiterEbHolder(ContinuationView waiter) {
        this.waiter = waiter;
    }

    @Override
    public final String toString() {
        return "WaiterEB(" + waiter + ")";
    }
}
