// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ClickHandler); plain: no ads are shown, so a click does nothing.
package yads;

public class a1 {
    public static void a(a1 owner, yl0 target, android.view.View clicked) {
    }
}
