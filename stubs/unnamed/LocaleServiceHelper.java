// Stand-in for AppCompat's LocaleManager helper (library insides merged into StartupTask); plain.
package unnamed;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class LocaleServiceHelper {
    public static LocaleList toLocaleList(Object locales) {
        return (LocaleList) locales;
    }

    public static void setSystemLocales(Object localeService, LocaleList locales) {
        ((LocaleManager) localeService).setApplicationLocales(locales);
    }
}
