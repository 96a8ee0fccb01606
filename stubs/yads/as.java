// Stand-in for a Yandex Mobile Ads internal type (library insides merged into CodecSizeMatcher); plain: no ads are shown, so it ranks nothing.
package yads;

public class as {
    public int a(int width, int height, int index) {
        return 0;
    }
}
