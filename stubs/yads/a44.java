// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ClickHandler); plain: no ads are shown, so a click does nothing.
package yads;

public class a44 {
    public static void a(a44 owner, android.widget.CheckBox target, android.view.View clicked) {
    }
}
