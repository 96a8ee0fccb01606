/*
 * Wraps a locale list so locale sets can be built from comma-separated language tags and compared
 * by value. forLanguageTags turns each tag into a Locale and packs them into a LocaleList, while
 * equals and hashCode defer to the wrapped list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Immutable wrapper around a {@link LocaleList}.
 */
public final class AppLocales {
    /**
     * Holds the system default LocaleList, read once when the class is loaded; forLanguageTags
     * returns this instance for null or empty input.
     */
    public static final AppLocales EMPTY;

    public final LocaleListWrapper localeList;

    static {
        LocaleList list = LocaleList.getDefault();
        EMPTY = new AppLocales(new LocaleListWrapper(list));
    }

    public AppLocales(LocaleListWrapper localeList) {
        this.localeList = localeList;
    }

    /**
     * Builds an AppLocales from a comma-separated list of language tags;
     * a null or empty string yields {@link #EMPTY}.
     */
    public static AppLocales forLanguageTags(String languageTags) {
        AppLocales locales;
        if (languageTags == null || languageTags.isEmpty()) {
            locales = AppLocales.EMPTY;
        } else {
            // The -1 limit keeps trailing empty pieces, so "en,fr," yields three tags rather than
            // two.
            String[] tags = languageTags.split(",", -1);
            Locale[] list = new Locale[tags.length];
            for (int i = 0; i < list.length; i++) {
                list[i] = Locale.forLanguageTag(tags[i]);
            }
            LocaleListWrapper wrapper = new LocaleListWrapper(new LocaleList(list));
            locales = new AppLocales(wrapper);
        }
        return locales;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof AppLocales) {
            LocaleListWrapper otherList = ((AppLocales) other).localeList;
            if (this.localeList.equals(otherList)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return localeList.list.hashCode();
    }

    @Override
    public final String toString() {
        return localeList.list.toString();
    }
}
