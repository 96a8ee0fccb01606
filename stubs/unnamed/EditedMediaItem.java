// Stand-in for media3 transformer's EditedMediaItem (library insides merged into UserRepository); plain.
package unnamed;

import androidx.media3.common.MediaItem;

public final class EditedMediaItem {
    public final MediaItem mediaItem;
    public final long durationUs;

    public EditedMediaItem(MediaItem mediaItem, long durationUs) {
        this.mediaItem = mediaItem;
        this.durationUs = durationUs;
    }
}
