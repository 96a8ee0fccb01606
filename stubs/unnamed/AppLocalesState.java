// Stand-in for AppCompat's per-app locale statics (AppCompatDelegate, AppLocalesStorageHelper) (library insides merged into StartupTask); plain: no stored locales.
package unnamed;

import android.content.Context;

public final class AppLocalesState {
    public static AppLocales cachedLocales;
    public static boolean initialized;

    /** The platform's application locales; none are known here. */
    public static Object currentLocales() {
        return null;
    }

    public static void applyStoredLocales(Context context) {
    }

    /** The language tags that the app stored; none here. */
    public static String getPackageLocaleTag(Context context) {
        return "";
    }
}
