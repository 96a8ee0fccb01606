// Stand-in for an ads library's internal listener configuration (library insides merged into BannerAdListener); plain.
package unnamed;

public final class ListenerConfig {
}
