// Stand-in for a Yandex Mobile Ads internal type (library insides merged into BatchRejectTask, DispatchAdapter); plain: no ads are shown, so its calls return nothing.
package yads;

public class ui3 {
    public static <T> T a(Object p0) {
        return null;
    }
}
