// Stand-in for Yandex Mobile Ads' internal volume settings (library insides merged into AdVolumeController); plain: holds what was set.
package yads;

public class ob {
    /** Lock for the two values. */
    public final Object a = new Object();
    /** Muted. */
    public boolean b;
    /** Volume, 0 to 1. */
    public float c = 1.0f;
}
