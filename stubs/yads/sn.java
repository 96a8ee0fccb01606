// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ErrorDispatcher, DelayedRunnable); plain: no ads are shown, so nothing is reported.
package yads;

public class sn {
    public void a(long time) {
    }

    public void c(Exception error) {
    }

    public void d(Exception error) {
    }
}
