/*
 * Extends CoroutineContext2 with a proceed step returning a NamedEntry, an activity check, and
 * cancel and complete operations.
 */
package unnamed;

public interface Subscription extends CoroutineContext2 {
    public NamedEntry proceed(ContinuationContext callback, Object value);

    public boolean isActive();

    public void cancel(Object value);

    public void complete(ContinuationContext callback, Object value);
}
