/*
 * Wraps ActivityOptions.makeBasic so callers get plain options with no transition.
 */
package unnamed;

import android.app.ActivityOptions;

public abstract class BasicOptions {
    public static ActivityOptions createBasicOptions() {
        return ActivityOptions.makeBasic();
    }
}
