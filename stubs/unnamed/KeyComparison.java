// Stand-in for media3's media-item ordering key (library insides merged into ModelComparator kind 12); plain: by media id.
package unnamed;

import androidx.media3.common.MediaItem;

public final class KeyComparison {
    public final String key;

    private KeyComparison(String key) {
        this.key = key;
    }

    public static KeyComparison keyOf(MediaItem item) {
        return new KeyComparison(String.valueOf(item.mediaId));
    }

    public int compareWith(KeyComparison other) {
        return key.compareTo(other.key);
    }
}
