// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DelegatingRunnable); plain: no ads are shown, so its calls return nothing.
package yads;

public class h26 {
    /** Lays the ad view out again; no ad view is shown here. */
    public void requestLayout() {
    }
}
