/*
 * Static wrappers that cast the given object to LocaleManager and return its system or application
 * locale list.
 */
package unnamed;

import android.app.LocaleManager;
import android.os.LocaleList;

public abstract class LocaleHelper {
    public static LocaleList getSystemLocales2(Object obj) {
        return ((LocaleManager) obj).getSystemLocales();
    }

    public static LocaleList getApplicationLocales2(Object obj) {
        return ((LocaleManager) obj).getApplicationLocales();
    }
}
