// Stand-in for a Yandex Mobile Ads internal type (library insides merged into SupplierDispatch); plain: no ads are shown, so its calls return nothing.
package yads;

public class kx2 {
    public static <T> T b() {
        return null;
    }

    public static <T> T e() {
        return null;
    }

    public static <T> T f() {
        return null;
    }
}
