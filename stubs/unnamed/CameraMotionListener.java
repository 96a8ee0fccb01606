// Stand-in for media3's spherical CameraMotionListener (library insides merged into FrameListenerRouter); plain interface.
package unnamed;

public interface CameraMotionListener {
    void onCameraMotion(long timestampUs, float[] rotation);

    void onCameraMotionReset();
}
