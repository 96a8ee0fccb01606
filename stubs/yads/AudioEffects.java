// Stand-in for Yandex Mobile Ads internal player statics (library insides merged into SurfaceChangeConsumer); plain: no ad player runs, so nothing is told.
package yads;

public class AudioEffects {
    public static void notifySurfaceSize(int width, int height, AudioTarget target) {
    }
}
