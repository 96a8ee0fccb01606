/*
 * GL surface view that draws through a VideoRenderer and serves as its own video output.
 * setOutputBuffer hands each new buffer to the renderer and asks for a redraw.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class VideoSurfaceView extends GLSurfaceView implements VideoOutput {

  public final VideoRenderer renderer;

  public static final int DEFAULT_RENDER_MODE = 0; // RENDERMODE_WHEN_DIRTY

  public VideoSurfaceView(Context context) {
    super(context, null);
    renderer = new VideoRenderer(this);
    setPreserveEGLContextOnPause(true);
    // GLSurfaceView requires the client version to be set before setRenderer, which starts the
    // render thread.
    setEGLContextClientVersion(2);
    setRenderer(renderer);
    setRenderMode(DEFAULT_RENDER_MODE);
  }

  public void setOutputBuffer(OutputBuffer outputBuffer) {
    VideoRenderer renderer = this.renderer;
    // Replaces and releases any buffer that was already pending.
    OutputBuffer oldPendingOutputBuffer = renderer.pendingOutputBuffer.getAndSet(outputBuffer);
    if (oldPendingOutputBuffer != null) {
      oldPendingOutputBuffer.release();
    }
    GLSurfaceView surfaceView = renderer.surface;
    // Needed because the view renders only on request, not continuously.
    surfaceView.requestRender();
  }

  @Deprecated
    public VideoOutput getVideoDecoderOutputBufferRenderer() {
        return this;
    }
}
