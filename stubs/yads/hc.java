// Stand-in for a Yandex Mobile Ads internal type (library insides merged into MultiInterfaceAdapter2); plain: no ads are shown, so it lists nothing.
package yads;

public class hc {
    public static n62[] a() {
        return new n62[0];
    }
}
