// Stand-in for media3's MediaItem (library insides merged into MediaTimeline); plain: holds its parts.
package unnamed;

/**
 * Holds a media item's parts; equality is by identity, unlike media3's MediaItem, which compares
 * those parts.
 */
public final class AdMediaInfo {
    public final String mediaId;
    public final AppOptions clippingConfiguration;
    public final MediaItem2 mediaItem;
    public final LiveConfiguration liveConfiguration;
    public final MediaDefaults requestMetadata;
    public final TrackMetadata mediaMetadata;

    public AdMediaInfo(String mediaId, AppOptions clippingConfiguration, MediaItem2 mediaItem,
            LiveConfiguration liveConfiguration, MediaDefaults requestMetadata, TrackMetadata mediaMetadata) {
        this.mediaId = mediaId;
        this.clippingConfiguration = clippingConfiguration;
        this.mediaItem = mediaItem;
        this.liveConfiguration = liveConfiguration;
        this.requestMetadata = requestMetadata;
        this.mediaMetadata = mediaMetadata;
    }
}
