// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ObjectDispatcher); plain: no ads are shown, so its calls return nothing.
package yads;

public class oq5 {
    public static s22 a(s22 owner, vn4 value) {
        return null;
    }
}
