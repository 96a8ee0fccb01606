// Stand-in for a Yandex Mobile Ads internal type (library insides merged into MultiInterfaceAdapter2); plain: no ads are shown, so its checks answer false.
package yads;

public class hv2 {
    public static boolean a(Long value) {
        return false;
    }
}
