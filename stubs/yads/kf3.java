// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ArgInvoker, BoundFunction); plain: no ads are shown, so nothing is computed.
package yads;

public class kf3 {
    public static Object a(int value, cf3 operand) {
        return null;
    }

    public static Object a(cf3 first, cf3 second) {
        return null;
    }

    public static Object b(cf3 first, cf3 second) {
        return null;
    }
}
