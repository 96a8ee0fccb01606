/*
 * Moves SurfaceTexture frame callbacks onto the Handler's thread: onFrameAvailable only posts this
 * object, and run then calls updateTexImage. No field here but handler and textures is assigned,
 * so run does nothing until surfaceTexture is set.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

public final class SurfaceTextureUpdater implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    // EGL config attributes: OpenGL ES 2 renderable RGBA8888 without depth buffer.
    public static final int[] configAttribs = {12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12327, 12344, 12339, 4, 12344};
    public EGLDisplay display;
    public EGLContext context;
    public final Handler handler;
    public EGLSurface surface;
    public SurfaceTexture surfaceTexture;
    public final int[] textures;

    public SurfaceTextureUpdater(Handler handler) {
        this.handler = handler;
        this.textures = new int[1];
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture2) {
        // Android may call this on any thread, hence the post.
        this.handler.post(this);
    }

    @Override
    public final void run() {
        SurfaceTexture surfaceTexture2 = this.surfaceTexture;
        if (surfaceTexture2 != null) {
            try {
                // A RuntimeException from the update is dropped so it cannot escape the handler
                // callback.
                surfaceTexture2.updateTexImage();
            } catch (RuntimeException unused) {
            }
        }
    }
}
