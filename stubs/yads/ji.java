// Stand-in for Yandex Mobile Ads' internal task (ji) (library insides merged into TaskDispatchRunnable); plain.
package yads;

public class ji {
    public static void a(ji target, android.app.Activity value) {
    }
}
