// Stand-in for a Yandex Mobile Ads internal type (library insides merged into FunctionAdapter2); plain: no ads are shown, so nothing is computed.
package yads;

public class yv5 {
    public static Object a(Object p0) {
        return null;
    }

    public static Object a(Object p0, Object p1, Object p2, Object p3) {
        return null;
    }

    public static Object a(Object function, Throwable error) {
        return null;
    }
}
