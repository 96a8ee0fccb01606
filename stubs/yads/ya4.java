// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DeferredCall2); plain: no ads are shown, so its calls return nothing.
package yads;

public class ya4 {
    public static <T> T a(Object p0, Object p1, Object p2) {
        return null;
    }
}
