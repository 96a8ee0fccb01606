// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ObjectDispatcher); plain: no ads are shown, so its calls return nothing.
package unnamed;

public class DrawableHolder {
}
