// Stand-in for Yandex Mobile Ads' internal task (i5) (library insides merged into TaskDispatchRunnable); plain.
package yads;

public class i5 {
    public static void a(i5 target, m5 value) {
    }
}
