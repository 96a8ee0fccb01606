// Stand-in for Yandex Mobile Ads' internal settings holder (library insides merged into AdVolumeController); plain: one shared settings object.
package yads;

public class iy4 {
    public static final iy4 a = new iy4();

    private final ob settings = new ob();

    public ob m() {
        return settings;
    }
}
