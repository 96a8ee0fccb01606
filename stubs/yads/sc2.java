// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ObjectDispatcher); plain: no ads are shown, so its calls return nothing.
package yads;

public class sc2 {
    public Object a(fk5 value) {
        return null;
    }
}
