// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DeferredRunnable, ObjectDispatcher); plain: no ads are shown, so nothing happens.
package yads;

public class z32 {
    public static void a(zi3 owner, hf4 listener) {
    }

    public static void a(float volume, Object target) {
    }

    public static void a(ui3 owner, int index, hf4 listener) {
    }

    public void a(d42 value) {
    }
}
