// Stand-in for a Yandex Mobile Ads internal type (library insides merged into BridgeInvoker, ProviderInvoker, SupplierDispatch); plain: no ads are shown, so its calls return nothing.
package yads;

/**
 * Each static method ignores any argument and returns null, whatever type the caller asks for.
 */
public class ej0 {
    public static <T> T A(Object p0) {
        return null;
    }

    public static <T> T B(Object p0) {
        return null;
    }

    public static <T> T C(Object p0) {
        return null;
    }

    public static <T> T D(Object p0) {
        return null;
    }

    public static <T> T F(Object p0) {
        return null;
    }

    public static <T> T G(Object p0) {
        return null;
    }

    public static <T> T a() {
        return null;
    }

    public static <T> T a(Object p0) {
        return null;
    }

    public static <T> T b(Object p0) {
        return null;
    }

    public static <T> T d(Object p0) {
        return null;
    }

    public static <T> T e() {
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

    public static <T> T k() {
        return null;
    }

    public static <T> T k(Object p0) {
        return null;
    }

    public static <T> T l() {
        return null;
    }

    public static <T> T l(Object p0) {
        return null;
    }

    public static <T> T m(Object p0) {
        return null;
    }

    public static <T> T n() {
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

    public static <T> T w(Object p0) {
        return null;
    }

    public static <T> T x(Object p0) {
        return null;
    }

    public static <T> T y(Object p0) {
        return null;
    }

    public static <T> T z(Object p0) {
        return null;
    }
}
