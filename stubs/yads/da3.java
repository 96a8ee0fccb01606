// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ObjectDispatcher); plain: no ads are shown, so its calls return nothing.
package yads;

public class da3 {
    public static String a(da3 owner) {
        return null;
    }

    public static void a(vt3 owner) {
    }
}
