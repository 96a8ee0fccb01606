// Stand-in for media3's MediaItem.RequestMetadata (library insides merged into MediaTimeline); plain: the empty request metadata.
package unnamed;

public final class MediaDefaults {
    public static final MediaDefaults DEFAULT = new MediaDefaults();
}
