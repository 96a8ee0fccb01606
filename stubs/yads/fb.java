// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ClickHandler); plain: no ads are shown, so a click does nothing.
package yads;

public class fb {
    public static void a(fb owner, wl0 target, android.view.View clicked) {
    }
}
