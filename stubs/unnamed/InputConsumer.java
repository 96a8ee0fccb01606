// Stand-in for media3's SampleConsumer as ExoAssetLoaderAudioRenderer calls it (library insides merged into AssetAudioRenderer); plain.
package unnamed;

public interface InputConsumer {
    /** The buffer to fill, or null while none is free. */
    default SampleBuffer dequeueInputBuffer() {
        return null;
    }

    /** Queues the filled buffer; false when it can't be taken yet. */
    default boolean queueInputBuffer() {
        return false;
    }
}
