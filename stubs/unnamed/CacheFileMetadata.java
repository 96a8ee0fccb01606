// Stand-in for ExoPlayer's cache file metadata (library insides merged into AgoraConfig); plain.
package unnamed;

public final class CacheFileMetadata {
    public final long length;
    public final long lastTouchTimestamp;

    public CacheFileMetadata(long length, long lastTouchTimestamp) {
        this.length = length;
        this.lastTouchTimestamp = lastTouchTimestamp;
    }
}
