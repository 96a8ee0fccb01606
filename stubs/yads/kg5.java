// Stand-in for a Yandex Mobile Ads internal type (library insides merged into BoundInvoker, DelegatedFunction); plain: no ads are shown, so its calls return nothing.
package yads;

public class kg5 {
    public static <T> T a(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        return null;
    }

    public static <T> T a(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        return null;
    }
}
