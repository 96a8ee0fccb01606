// Stand-in for a library check on an Activity (library insides merged into TaskRunnable2 case 24); plain.
package unnamed;

import android.app.Activity;

public final class ActivityChecks {
    public static void validate(Activity activity) {
        if (activity == null) throw new NullPointerException("activity");
    }
}
