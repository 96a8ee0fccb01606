// Stand-in for media3's video output surface holder (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoPlayer {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final Object listeners = new CopyOnWriteArrayList();
    /** The frame-metadata and camera-motion listeners the view hands out (its renderer in media3); null until set. */
    public MediaFormatListener videoFrameMetadataListener;
    public CameraMotionListener cameraMotionListener;

    public MediaFormatListener getVideoFrameMetadataListener() {
        return this.videoFrameMetadataListener;
    }

    public CameraMotionListener getCameraMotionListener() {
        return this.cameraMotionListener;
    }
}
