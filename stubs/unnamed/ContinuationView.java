// Stand-in for kotlinx.coroutines' Waiter (library insides merged into ContinuationDelegate, WaiterEbHolder, ChannelSegment); plain.
package unnamed;

public interface ContinuationView {
    void invokeOnCancellation(CancelCause segment, int index);
}
