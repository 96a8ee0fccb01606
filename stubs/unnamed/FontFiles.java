// Stand-in for core's TypefaceCompatUtil.mmap (library insides merged into TaskRunnable2); plain: nothing is mapped.
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.nio.MappedByteBuffer;

public final class FontFiles {
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        return null;
    }
}
