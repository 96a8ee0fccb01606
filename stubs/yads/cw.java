// Stand-in for Yandex Mobile Ads' internal task (cw) (library insides merged into TaskDispatchRunnable); plain.
package yads;

public class cw {
    public static void a(cw target, android.graphics.Bitmap value) {
    }
}
