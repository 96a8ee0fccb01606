// Stand-in for Glide's Util helpers (library insides merged into ErrorTrackingInputStream, bq, SessionFlushListener); plain.
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionUtils2 {
    public static final char[] chars = "0123456789abcdef".toCharArray();

    /** The bytes a bitmap takes. */
    public static int c(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }

    /** Folds an object's hash into an int value. */
    public static int hash(int value, Object object) {
        return (object == null ? 0 : object.hashCode()) * 31 + value;
    }

    /** A copy of the collection that later changes do not touch. */
    public static ArrayList e(Collection items) {
        return new ArrayList(items);
    }
}
