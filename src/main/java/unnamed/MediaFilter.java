/*
 * Abstract named media filter that exposes its items, selected items and a per-item match test.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import java.util.List;

public abstract class MediaFilter {
    public abstract String getName();
    public abstract List getItems();
    public abstract List getSelectedItems();
    public abstract boolean matches(MediaItem item);
}
