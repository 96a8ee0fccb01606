// Stand-in for a Yandex Mobile Ads internal log sink (fg1) (library insides merged into LogBridge); plain.
package yads;

public interface fg1 {
    void a(String tag, String message);
}
