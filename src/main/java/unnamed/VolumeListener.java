/*
 * Pushes a stored volume to a callback object, chosen by mode. Mode 0 calls onVolumeChanged on a
 * TimelineListener. Other modes pass the volume and the object to yads.z32.a.
 */
package unnamed;

public final class VolumeListener implements ObjectConsumer, yads.ob3 {
    public final int mode;
    public final float syncException;

    public VolumeListener(float volume, int mode) {
        this.mode = mode;
        this.syncException = volume;
    }

    @Override
    public final void invoke(Object object) {
        switch (this.mode) {
            case 0:
                ((TimelineListener) object).onVolumeChanged(this.syncException);
                return;
            default:
                float volume = this.syncException;
                yads.z32.a(volume, (yads.hf4) object);
                return;
        }
    }
}
