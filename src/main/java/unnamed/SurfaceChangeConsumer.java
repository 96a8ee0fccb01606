/*
 * Delivers a surface width and height to a listener object, and kind picks the route: 0 calls a
 * TimelineListener directly, any other value goes through yads.AudioEffects.notifySurfaceSize.
 */
package unnamed;

public final class SurfaceChangeConsumer implements ObjectConsumer, yads.ActionListener {
    public final int kind;
    public final int width;
    public final int height;

    /**
     * The arguments come in the order width, height, kind.
     */
    public SurfaceChangeConsumer(int i, int i2, int i3) {
        this.kind = i3;
        this.width = i;
        this.height = i2;
    }

    @Override // unnamed.ObjectConsumer
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((TimelineListener) obj).onSurfaceSizeChanged(this.width, this.height);
                return;
            default:
                yads.AudioEffects.notifySurfaceSize(this.width, this.height, (yads.AudioTarget) obj);
                return;
        }
    }
}
