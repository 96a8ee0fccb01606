// Stand-in for a Yandex Mobile Ads internal type (library insides merged into BinaryInvoker, IndexedServiceCall, SupplierDispatch); plain: no ads are shown, so its calls return nothing.
package yads;

/**
 * Every method here ignores its arguments and returns null, whatever type T the caller's
 * assignment infers, so a caller that dereferences or unboxes the result throws
 * NullPointerException.
 */
public class ix2 {
    public static <T> T a(Object p0) {
        return null;
    }

    public static <T> T a(Object p0, Object p1, Object p2) {
        return null;
    }

    public static <T> T b(Object p0) {
        return null;
    }

    public static <T> T c() {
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

    public static <T> T h(Object p0) {
        return null;
    }

    public static <T> T i(Object p0) {
        return null;
    }

    public static <T> T j(Object p0) {
        return null;
    }

    public static <T> T k(Object p0) {
        return null;
    }

    public static <T> T l(Object p0) {
        return null;
    }

    public static <T> T m(Object p0) {
        return null;
    }

    public static <T> T n(Object p0) {
        return null;
    }

    public static <T> T o(Object p0) {
        return null;
    }

    public static <T> T p(Object p0) {
        return null;
    }

    public static <T> T q(Object p0) {
        return null;
    }

    public static <T> T r(Object p0) {
        return null;
    }

    public static <T> T s(Object p0) {
        return null;
    }

    public static <T> T t(Object p0) {
        return null;
    }

    public static <T> T u(Object p0) {
        return null;
    }

    public static <T> T v(Object p0) {
        return null;
    }

    public static <T> T w(Object p0) {
        return null;
    }
}
