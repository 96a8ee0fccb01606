// Stand-in for kotlinx.coroutines' Segment (library insides merged into ChannelSegment, DisposableHolder, ContinuationDelegate); plain.
package unnamed;

public abstract class CancelCause {
    public final long id;
    public final CancelCause prev;
    public int pointers;

    public CancelCause(long id, CancelCause prev, int pointers) {
        this.id = id;
        this.prev = prev;
        this.pointers = pointers;
    }

    public abstract int getSegmentSize();

    /** Unlinks the previous segment once this one is cleaned; prev is fixed here, so nothing to do. */
    public void cleanPrev() {
    }

    public abstract void onCancellation(int index, kotlin.coroutines.CoroutineContext context);
}
