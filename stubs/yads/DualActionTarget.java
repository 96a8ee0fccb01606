// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ActionRunnable3); plain: no ads are shown, so both actions do nothing.
package yads;

public class DualActionTarget {
    public void performPrimary() {
    }

    public void performSecondary() {
    }
}
