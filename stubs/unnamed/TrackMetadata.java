// Stand-in for media3's MediaMetadata (library insides merged into MediaTimeline); plain: the empty metadata.
package unnamed;

public final class TrackMetadata {
    public static final TrackMetadata EMPTY = new TrackMetadata();
}
