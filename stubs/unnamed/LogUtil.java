// Stand-in for Firebase datatransport's Logging helper (library insides merged into MultiTask); plain.
package unnamed;

import android.util.Log;

public final class LogUtil {
    public static void warn(String tag, String format, Object arg) {
        Log.w("TRuntime." + tag, String.format(format, arg));
    }
}
