package unnamed;

public abstract class AbstractCancellableFuture extends FutureBase implements CancellableFuture {
    /**
     * True only while the stored value is a CancelledMarker, so completed futures never report
     * cancelled.
     */
    @Override
    public final boolean isCancelled() {
        return this.value instanceof CancelledMarker;
    }
}
