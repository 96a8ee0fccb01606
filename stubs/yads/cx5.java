// Stand-in for Yandex Mobile Ads' internal task (cx5) (library insides merged into SwitchCallback); plain.
package yads;

public class cx5 {
    public static void a(cx5 target) {
    }
}
