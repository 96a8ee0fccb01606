package unnamed;

import android.net.Uri;

import java.util.Locale;

/**
 * One photo or video of the story gallery: its uri, whether it is a video, its length, whether
 * the length is shown and whether it is within the story limit.
 */
public final class PhotoEvent {
    public final Uri media;
    public final Uri url;
    public final boolean isVideo;
    public final long durationMs;
    public final boolean showDuration;
    public final boolean allowed;

    public PhotoEvent(Uri media, boolean isVideo, long durationMs, boolean showDuration, boolean allowed) {
        this.media = media;
        this.url = media;
        this.isVideo = isVideo;
        this.durationMs = durationMs;
        this.showDuration = showDuration;
        this.allowed = allowed;
    }

    /** The length as m:ss, for example "1:05". */
    public final String durationLabel() {
        long seconds = this.durationMs / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
