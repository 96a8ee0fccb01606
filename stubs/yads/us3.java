// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DispatchAdapter); plain: no ads are shown, so its calls return nothing.
package yads;

public class us3 {
    public static <T> T a() {
        return null;
    }
}
