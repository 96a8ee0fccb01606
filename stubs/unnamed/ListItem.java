// Stand-in for media3's MediaSourceList.MediaSourceHolder (library insides merged into MessageUploadCallback); plain.
package unnamed;

import java.util.ArrayList;

public class ListItem {
    public final MaskingMediaSource loader;
    public final Object key = new Object();
    public final ArrayList pending = new ArrayList();
    public int offset;
    public boolean unloaded;

    public ListItem(MaskingMediaSource loader) {
        this.loader = loader;
    }
}
