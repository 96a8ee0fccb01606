// Stand-in for a Yandex Mobile Ads internal type (library insides merged into BinaryDispatcher); plain: no ads are shown, so its calls return nothing.
package yads;

public class rs {
    public static <T> T a(Object p0, Object p1, Object p2, Object p3) {
        return null;
    }
}
