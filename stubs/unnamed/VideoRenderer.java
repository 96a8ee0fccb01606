// Stand-in for media3's VideoDecoderGLSurfaceView renderer (library insides merged into VideoSurfaceView); plain: takes the pending buffer and draws nothing.
package unnamed;

import android.opengl.GLSurfaceView;
import java.util.concurrent.atomic.AtomicReference;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class VideoRenderer implements GLSurfaceView.Renderer {
    public final GLSurfaceView surface;
    public final AtomicReference<OutputBuffer> pendingOutputBuffer = new AtomicReference<>();

    public VideoRenderer(GLSurfaceView surface) {
        this.surface = surface;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        this.pendingOutputBuffer.getAndSet(null);
    }
}
