// Stand-in for an ads library's internal default value (library insides merged into BannerAdListener); plain.
package unnamed;

public final class ListenerDefaults {
    public static final ListenerDefaults DEFAULT = new ListenerDefaults();
}
