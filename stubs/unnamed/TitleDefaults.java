// Stand-in for an ads library's internal default value (library insides merged into BannerAdListener); plain.
package unnamed;

public final class TitleDefaults {
    public static final TitleDefaults DEFAULT = new TitleDefaults();
}
