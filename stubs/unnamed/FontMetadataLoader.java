// Stand-in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (library insides merged into TaskRunnable2); plain: no font provider, so fetchFonts reports "not found".
package unnamed;

import android.content.Context;

public class FontMetadataLoader {
    public final Object lock = new Object();
    public EmojiLoadCallback callback;
    public Object helper;
    public Context context;

    public FontResult fetchFonts() {
        return new FontResult(1, null);
    }

    public void release() {
        synchronized (lock) {
            callback = null;
        }
    }
}
