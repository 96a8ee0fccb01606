// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ClickHandler); plain: no ads are shown, so a click does nothing.
package yads;

public class w44 {
    public static void a(w44 owner, em0 target, android.view.View clicked) {
    }
}
