// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DeferredValue); plain: no ads are shown, so nothing is computed.
package yads;

public class jw2 {
    public static Object a(jw2 source) {
        return null;
    }

    public static Object b(jw2 source) {
        return null;
    }
}
