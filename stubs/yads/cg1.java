// Stand-in for a Yandex Mobile Ads internal logger (cg1) (library insides merged into LogBridge); plain: no ads run, nothing is logged.
package yads;

public class cg1 {
    public static void a(String tag, String message) {
    }
}
