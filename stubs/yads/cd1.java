// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DescriptorInvoker and other dispatch classes); plain: no ads are shown, so nothing is computed.
package yads;

public class cd1 {
    public static Object a(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        return null;
    }

    public static Object a(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        return null;
    }

    public static Object a(Object source, je1 target, st value) {
        return null;
    }

    public static Object a(Object source, je1 target, zx2 value) {
        return null;
    }
}
