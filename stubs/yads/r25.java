// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ClickHandler); plain: no ads are shown, so a click does nothing.
package yads;

public class r25 {
    public static void a(r25 owner, hm0 target, android.view.View clicked) {
    }
}
