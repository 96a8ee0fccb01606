// Stand-in for Yandex Mobile Ads' internal task (ie3) (library insides merged into TaskDispatchRunnable); plain.
package yads;

public class ie3 {
    public static void a(ie3 target, String value) {
    }
}
