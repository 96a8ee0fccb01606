// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DispatchFunction2, FunctionAdapter, ValueTransformer); plain: no ads are shown, so its calls return nothing.
package yads;

public class no1 {
    public static <T> T a(Object p0, Object p1, Object p2, Object p3, Object p4) {
        return null;
    }

    public static <T> T a(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        return null;
    }

    public static <T> T a(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        return null;
    }

    public static <T> T b(Object p0, Object p1, Object p2, Object p3, Object p4) {
        return null;
    }

    public static <T> T b(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        return null;
    }
}
