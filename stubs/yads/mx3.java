// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DelegatingRunnable2); plain: no ads are shown, so nothing runs.
package yads;

public class mx3 {
    public static void a(mx3 owner) {
    }

    public static void b(mx3 owner) {
    }

    public static void c(mx3 owner) {
    }
}
