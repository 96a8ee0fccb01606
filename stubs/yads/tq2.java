// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DispatchAdapter); plain: no ads are shown, so its calls return nothing.
package yads;

public class tq2 {
    public static <T> T b(Object p0, Object p1, Object p2, Object p3, Object p4) {
        return null;
    }
}
