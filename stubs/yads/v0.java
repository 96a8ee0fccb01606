// Stand-in for a Yandex Mobile Ads internal type (library insides merged into LayoutListener); plain: no ads are shown, so a layout pass changes nothing.
package yads;

public class v0 {
    public static void a(v0 target) {
    }
}
