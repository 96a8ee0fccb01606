// Stand-in for Firestore's Logger as the merged classes call it (library insides merged into TaggedAdapter, DispatchRunnable, AppUpdateManager ...); plain: writes to logcat.
package unnamed;

import android.util.Log;

public final class ListRetainer {
    /** Level 1 = debug, 2 = warn; the message is a String.format pattern. */
    public static void log(int level, String tag, String format, Object... args) {
        String message = args.length == 0 ? format : String.format(format, args);
        if (level >= 2) {
            Log.w(tag, message);
        } else {
            Log.d(tag, message);
        }
    }

    public static void n(int level, String tag, String format, Object... args) {
        log(level, tag, format, args);
    }
}
