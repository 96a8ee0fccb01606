package unnamed;

public abstract class AbstractCancellableFuture extends AtomicState implements java.util.concurrent.Future {
    /**
     * True only while the stored value is a Cancellation, so completed futures never report
     * cancelled.
     */
    @Override
    public final boolean isCancelled() {
        return this.value instanceof Cancellation;
    }
}
