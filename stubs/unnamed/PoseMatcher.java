// Stand-in for Firestore's Logger (library insides merged into DispatchRunnable4); plain: writes to the Android log.
package unnamed;

import android.util.Log;

public class PoseMatcher {
    public static void log(int level, String tag, String format, Object[] args) {
        Log.println(level >= 2 ? Log.WARN : Log.DEBUG, tag, String.format(format, args));
    }
}
