// Stand-in for a Yandex Mobile Ads internal type (library insides merged into MultiInterfaceAdapter2); plain: no ads are shown, so its calls return nothing.
package yads;

public class i0 {
    public static <T> T a() {
        return null;
    }
}
