// Stand-in for media3 transformer's TransformerInternal.SequenceAssetLoaderListener (library insides merged into LoopingSampleConsumer); plain.
package unnamed;

public class SequenceWindow {
    public final PlaybackThread playbackThread;
    /** The index of this sequence. */
    public final int currentIndex;
    public final SequenceItems mediaItems;
    /** The summed duration of the items played so far. */
    public long accumulatedUs;

    public SequenceWindow(PlaybackThread playbackThread, int currentIndex, SequenceItems mediaItems) {
        this.playbackThread = playbackThread;
        this.currentIndex = currentIndex;
        this.mediaItems = mediaItems;
    }
}
