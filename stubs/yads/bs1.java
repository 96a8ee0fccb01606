// Stand-in for a Yandex Mobile Ads internal type (library insides merged into BridgeInvoker); plain: no ads are shown, so its calls return nothing.
package yads;

public class bs1 {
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
}
