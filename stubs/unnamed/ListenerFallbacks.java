// Stand-in for an ads library's internal default value (library insides merged into BannerAdListener); plain.
package unnamed;

public final class ListenerFallbacks {
    public static final ListenerFallbacks DEFAULT = new ListenerFallbacks();
}
