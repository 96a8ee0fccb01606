// Stand-in for an ads library's internal default value (library insides merged into BannerAdListener); plain.
package unnamed;

public final class OwnerDefaults {
    public static final OwnerDefaults DEFAULT = new OwnerDefaults();
}
