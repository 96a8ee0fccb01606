// Stand-in for media3's MediaItem: the uri of one piece of media.
package androidx.media3.common;

import android.net.Uri;

public final class MediaItem {
    public final String mediaId = "";
    public final Uri uri;
    public final LocalConfiguration localConfiguration = new LocalConfiguration();
    // Clipping properties as the merged transformer insides read them (an unnamed.AppOptions); none here.
    public final Object options = null;

    public static final class LocalConfiguration {
        public long imageDurationMs = -9223372036854775807L;
    }

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri);
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(Uri.parse(uri));
    }
}
