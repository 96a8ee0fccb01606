// Stand-in for media3's AssetLoader.Listener as ExoAssetLoader names it (library insides merged into AssetAudioRenderer, AssetLoaderListener); plain: holds what it is told.
package unnamed;

public class EventDispatcher {
    public int trackCount;
    public long durationUs;
    public RenderException error;

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public void setDurationUs(long durationUs) {
        this.durationUs = durationUs;
    }

    public void dispatchError(RenderException error) {
        this.error = error;
    }
}
