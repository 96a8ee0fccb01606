// Stand-in for media3's EditedMediaItem (library insides merged into AssetLoaderListener); plain.
package unnamed;

import androidx.media3.common.MediaItem;

public class MediaSourceInfo {
    public final MediaItem source;

    public MediaSourceInfo(MediaItem source) {
        this.source = source;
    }
}
