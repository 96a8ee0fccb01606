// Stand-in for media3's SequenceableLoader (library insides merged into ControllerTask, OffsetMediaPeriod, CompositeSequenceableLoader); plain.
package unnamed;

public interface SequenceableLoader {

    default long getBufferedPositionUs() {
        return Long.MIN_VALUE;
    }

    default long getNextLoadPositionUs() {
        return Long.MIN_VALUE;
    }

    default boolean continueLoading(PlaybackTimingRequest loadingInfo) {
        return false;
    }

    default boolean isLoading() {
        return false;
    }

    default void reevaluateBuffer(long positionUs) {
    }
}
