// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DismissDispatcher, SupplierDispatch); plain: no ads are shown, so its calls return nothing.
package yads;

public class ig1 {
    public static <T> T a() {
        return null;
    }

    public static <T> T a(Object p0, Object p1) {
        return null;
    }
}
