// Stand-in for a Yandex Mobile Ads internal type (library insides merged into MultiInterfaceAdapter2); plain: no ads are shown, so its checks answer false.
package yads;

public class f61 {
    public static boolean a(Long value) {
        return false;
    }

    public static boolean b(Long value) {
        return false;
    }

    public static boolean c(Long value) {
        return false;
    }

    public static boolean d(Long value) {
        return false;
    }
}
