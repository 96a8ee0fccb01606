// Stand-in for an ads library's internal option type (library insides merged into BannerAdListener); plain.
package unnamed;

public final class SharedOption {
}
