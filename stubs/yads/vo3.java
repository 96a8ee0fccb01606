// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ViewClickHandler); plain: no ads are shown, so its calls return nothing.
package yads;

public class vo3 {
    public static <T> T a(Object p0, Object p1, Object p2) {
        return null;
    }

    public static <T> T b(Object p0, Object p1, Object p2) {
        return null;
    }
}
