// Stand-in for Yandex Mobile Ads' internal listener (h42) (library insides merged into TaskDispatchRunnable); plain.
package yads;

public class h42 {
    public void a(uf4 value) {
    }
}
