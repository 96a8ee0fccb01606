// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DeferredCall2, UxSupplier); plain: no ads are shown, so its calls return nothing.
package yads;

public class ux2 {
    public static <T> T a(Object p0) {
        return null;
    }

    public static <T> T a(Object p0, Object p1, Object p2) {
        return null;
    }

    public static <T> T b(Object p0) {
        return null;
    }

    public static <T> T c(Object p0) {
        return null;
    }

    public static <T> T d(Object p0) {
        return null;
    }

    public static <T> T e(Object p0) {
        return null;
    }

    public static <T> T f(Object p0) {
        return null;
    }

    public static <T> T g(Object p0) {
        return null;
    }
}
