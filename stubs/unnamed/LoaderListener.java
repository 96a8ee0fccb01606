// Stand-in for media3's SequenceAssetLoader as AssetLoader.Listener (library insides merged into AudioTrackRenderer); plain.
package unnamed;

public class LoaderListener {
    public MessageQueueHelper callbackQueue;
    public long durationUs;
    public int trackCount;

    public void onDurationUs(long durationUs) {
        this.durationUs = durationUs;
    }

    public void onTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public boolean onTrackAdded(int outputType, SourceFormat format) {
        return false;
    }

    /** The sample consumer for the format (media3's SampleConsumerWrapper); null while not ready. */
    public <T> T onOutputFormat(SourceFormat format) throws RenderException {
        return null;
    }

    public void onError(RenderException exception) {
    }
}
