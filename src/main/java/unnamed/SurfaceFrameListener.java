package unnamed;

import android.graphics.SurfaceTexture;

/**
 * Posts a render task for the renderer to the GL executor whenever the
 * surface texture has a new frame.
 */
public final class SurfaceFrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final SurfaceRenderer renderer;
    public final GlExecutor glThread;

    public SurfaceFrameListener(SurfaceRenderer renderer, GlExecutor glThread) {
        this.renderer = renderer;
        this.glThread = glThread;
    }

    /**
     * Runs on the callback thread. Each new frame queues a fresh mode-3 RenderTask for the GL
     * executor.
     */
    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        SurfaceRenderer renderer = this.renderer;
        RenderTask task = new RenderTask(renderer, 3);
        glThread.execute(task, false);
    }
}
