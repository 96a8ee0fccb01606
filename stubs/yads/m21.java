// Stand-in for a Yandex Mobile Ads internal type (library insides merged into BoundInvoker, DispatchFunction2); plain: no ads are shown, so its calls return nothing.
package yads;

public class m21 {
    public static <T> T a(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        return null;
    }

    public static <T> T a(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        return null;
    }
}
