// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DispatchAdapter); plain: no ads are shown, so its calls return nothing.
package yads;

public class tw1 {
    public static <T> T a(Object p0) {
        return null;
    }

    public static <T> T b(Object p0) {
        return null;
    }

    public static <T> T c(Object p0) {
        return null;
    }
}
