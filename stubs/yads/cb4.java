// Stand-in for Yandex Mobile Ads' internal task (cb4) (library insides merged into SwitchCallback); plain.
package yads;

public class cb4 {
    public static void b(cb4 target) {
    }
}
