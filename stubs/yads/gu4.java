// Stand-in for Yandex Mobile Ads' internal task (gu4) (library insides merged into TaskDispatchRunnable); plain.
package yads;

public class gu4 {
    public static void a(gu4 target, android.app.Activity value) {
    }
}
