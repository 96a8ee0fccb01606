// Stand-in for Yandex Mobile Ads' internal task (g73) (library insides merged into TaskDispatchRunnable); plain.
package yads;

public class g73 {
    public static void a(g73 target, android.app.Activity value) {
    }
}
