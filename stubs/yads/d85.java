// Stand-in for a Yandex Mobile Ads internal type (library insides merged into BooleanAdapter); plain: no ads are shown, so nothing is computed.
package yads;

public class d85 {
    public static Object a(d85 owner, boolean value) {
        return null;
    }

    public static Object b(d85 owner, boolean value) {
        return null;
    }
}
