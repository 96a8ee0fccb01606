// Stand-in for Yandex Mobile Ads' internal int handler (mn) (library insides merged into ActionRunnable's default kind); plain.
package yads;

public interface mn {
    void a(int value);
}
