// Stand-in for a Yandex Mobile Ads internal type (library insides merged into CodecSizeMatcher, DelegatingRunnable, LogEventDropCounter, ObjectDispatcher); plain: no ads are shown, so its calls return nothing.
package yads;

public class rn0 {
    public static <T> T a(Object p0, Object p1) {
        return null;
    }

    public static <T> T a(Object p0, Object p1, Object p2, Object p3) {
        return null;
    }

    public void b() {
    }
}
