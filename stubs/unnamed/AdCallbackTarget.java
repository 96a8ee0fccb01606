// Stand-in for a Yandex Mobile Ads callback target (library insides merged into DelegatingRunnable); plain: no ads are shown.
package unnamed;

public class AdCallbackTarget {
}
