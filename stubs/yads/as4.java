// Stand-in for Yandex Mobile Ads' internal int callback (as4) (library insides merged into ActionRunnable kind 10); plain.
package yads;

public interface as4 {
    void a(int value);
}
