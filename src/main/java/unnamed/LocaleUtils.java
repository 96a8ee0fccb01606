/*
 * Returns the BCP 47 language tag of the first locale in the adjusted default list, or null when
 * that list is empty.
 */
package unnamed;

import android.os.LocaleList;

public abstract class LocaleUtils {
    public static String currentLanguageTag() {
        String languageTag = null;

        LocaleList localeList = LocaleList.getAdjustedDefault();

        if (localeList.size() > 0) {
            languageTag = localeList.get(0).toLanguageTag();
        }

        return languageTag;
    }
}
