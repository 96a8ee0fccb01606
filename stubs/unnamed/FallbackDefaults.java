// Stand-in for an ads library's internal default value (library insides merged into BannerAdListener); plain.
package unnamed;

public final class FallbackDefaults {
    public static final FallbackDefaults DEFAULT = new FallbackDefaults();
}
