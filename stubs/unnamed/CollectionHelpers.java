// Stand-in for media3's Log helper (library insides merged into DispatchRunnable4); plain: writes to the Android log.
package unnamed;

import android.util.Log;

public class CollectionHelpers {
    public static void logError(String message, Throwable t) {
        Log.e("ExoPlayerImplInternal", message, t);
    }
}
