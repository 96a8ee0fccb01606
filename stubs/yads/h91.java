// Stand-in for a Yandex Mobile Ads internal type (library insides merged into MultiInterfaceAdapter2); plain: no ads are shown, so its checks answer false.
package yads;

public class h91 {
    public static boolean a(String value) {
        return false;
    }

    public static boolean b(String value) {
        return false;
    }
}
