// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DelegatingSupplier, MediaInvoker, ValueGetter); plain: no ads are shown, so its calls return nothing.
package yads;

/**
 * Each of these static methods ignores its single argument and returns null for whatever type T
 * the call site infers. A result assigned to a reference is simply null, but one unboxed into a
 * primitive such as int or boolean throws NullPointerException at the call site.
 */
public class m83 {
    public static <T> T A(Object p0) {
        return null;
    }

    public static <T> T A1(Object p0) {
        return null;
    }

    public static <T> T B(Object p0) {
        return null;
    }

    public static <T> T B1(Object p0) {
        return null;
    }

    public static <T> T C(Object p0) {
        return null;
    }

    public static <T> T C1(Object p0) {
        return null;
    }

    public static <T> T D(Object p0) {
        return null;
    }

    public static <T> T D1(Object p0) {
        return null;
    }

    public static <T> T E(Object p0) {
        return null;
    }

    public static <T> T E1(Object p0) {
        return null;
    }

    public static <T> T F(Object p0) {
        return null;
    }

    public static <T> T F1(Object p0) {
        return null;
    }

    public static <T> T G(Object p0) {
        return null;
    }

    public static <T> T H(Object p0) {
        return null;
    }

    public static <T> T H1(Object p0) {
        return null;
    }

    public static <T> T I(Object p0) {
        return null;
    }

    public static <T> T J(Object p0) {
        return null;
    }

    public static <T> T K(Object p0) {
        return null;
    }

    public static <T> T L(Object p0) {
        return null;
    }

    public static <T> T M(Object p0) {
        return null;
    }

    public static <T> T M0(Object p0) {
        return null;
    }

    public static <T> T N(Object p0) {
        return null;
    }

    public static <T> T O(Object p0) {
        return null;
    }

    public static <T> T O0(Object p0) {
        return null;
    }

    public static <T> T P(Object p0) {
        return null;
    }

    public static <T> T Q(Object p0) {
        return null;
    }

    public static <T> T R(Object p0) {
        return null;
    }

    public static <T> T S(Object p0) {
        return null;
    }

    public static <T> T T(Object p0) {
        return null;
    }

    public static <T> T U(Object p0) {
        return null;
    }

    public static <T> T U0(Object p0) {
        return null;
    }

    public static <T> T V(Object p0) {
        return null;
    }

    public static <T> T V0(Object p0) {
        return null;
    }

    public static <T> T W(Object p0) {
        return null;
    }

    public static <T> T W0(Object p0) {
        return null;
    }

    public static <T> T X(Object p0) {
        return null;
    }

    public static <T> T X0(Object p0) {
        return null;
    }

    public static <T> T Y(Object p0) {
        return null;
    }

    public static <T> T Y0(Object p0) {
        return null;
    }

    public static <T> T Z(Object p0) {
        return null;
    }

    public static <T> T a(Object p0) {
        return null;
    }

    public static <T> T a0(Object p0) {
        return null;
    }

    public static <T> T b0(Object p0) {
        return null;
    }

    public static <T> T c(Object p0) {
        return null;
    }

    public static <T> T c0(Object p0) {
        return null;
    }

    public static <T> T d(Object p0) {
        return null;
    }

    public static <T> T d0(Object p0) {
        return null;
    }

    public static <T> T e(Object p0) {
        return null;
    }

    public static <T> T e0(Object p0) {
        return null;
    }

    public static <T> T f(Object p0) {
        return null;
    }

    public static <T> T f0(Object p0) {
        return null;
    }

    public static <T> T g(Object p0) {
        return null;
    }

    public static <T> T g0(Object p0) {
        return null;
    }

    public static <T> T g1(Object p0) {
        return null;
    }

    public static <T> T h0(Object p0) {
        return null;
    }

    public static <T> T h1(Object p0) {
        return null;
    }

    public static <T> T i0(Object p0) {
        return null;
    }

    public static <T> T i1(Object p0) {
        return null;
    }

    public static <T> T j(Object p0) {
        return null;
    }

    public static <T> T j0(Object p0) {
        return null;
    }

    public static <T> T j1(Object p0) {
        return null;
    }

    public static <T> T k(Object p0) {
        return null;
    }

    public static <T> T k0(Object p0) {
        return null;
    }

    public static <T> T l(Object p0) {
        return null;
    }

    public static <T> T l0(Object p0) {
        return null;
    }

    public static <T> T m(Object p0) {
        return null;
    }

    public static <T> T m0(Object p0) {
        return null;
    }

    public static <T> T n0(Object p0) {
        return null;
    }

    public static <T> T n1(Object p0) {
        return null;
    }

    public static <T> T o0(Object p0) {
        return null;
    }

    public static <T> T o1(Object p0) {
        return null;
    }

    public static <T> T p0(Object p0) {
        return null;
    }

    public static <T> T p1(Object p0) {
        return null;
    }

    public static <T> T q0(Object p0) {
        return null;
    }

    public static <T> T q1(Object p0) {
        return null;
    }

    public static <T> T r1(Object p0) {
        return null;
    }

    public static <T> T s0(Object p0) {
        return null;
    }

    public static <T> T s1(Object p0) {
        return null;
    }

    public static <T> T t1(Object p0) {
        return null;
    }

    public static <T> T u1(Object p0) {
        return null;
    }

    public static <T> T v(Object p0) {
        return null;
    }

    public static <T> T v1(Object p0) {
        return null;
    }

    public static <T> T w(Object p0) {
        return null;
    }

    public static <T> T w1(Object p0) {
        return null;
    }

    public static <T> T x(Object p0) {
        return null;
    }

    public static <T> T x1(Object p0) {
        return null;
    }

    public static <T> T y(Object p0) {
        return null;
    }

    public static <T> T y1(Object p0) {
        return null;
    }

    public static <T> T z(Object p0) {
        return null;
    }

    public static <T> T z1(Object p0) {
        return null;
    }
}
