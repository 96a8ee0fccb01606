// Stand-in for media3's MediaItem.LocalConfiguration (library insides merged into MediaTimeline); plain: holds its values.
package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * Equality here is identity, unlike media3's LocalConfiguration, which compares its fields.
 */
public final class MediaItem2 {
    public final Uri uri;
    public final String mimeType;
    public final Object drmConfiguration;
    public final List streamKeys;
    public final List subtitleConfigurations;
    public final long durationMs;

    public MediaItem2(Uri uri, String mimeType, Object drmConfiguration, List streamKeys,
            List subtitleConfigurations, long durationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drmConfiguration = drmConfiguration;
        this.streamKeys = streamKeys;
        this.subtitleConfigurations = subtitleConfigurations;
        this.durationMs = durationMs;
    }
}
