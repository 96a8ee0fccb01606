// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ActionDispatcher2, BiFunctionDispatcher, SupplierDispatch); plain: no ads are shown, so its calls return nothing.
package yads;

public class kw2 {
    public static <T> T a(Object p0, Object p1) {
        return null;
    }

    public static <T> T a(Object p0, Object p1, Object p2) {
        return null;
    }

    public static <T> T c() {
        return null;
    }
}
