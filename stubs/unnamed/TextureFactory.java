// Stand-in for media3's GlObjectsProvider: creates EGL contexts, surfaces and framebuffers.
package unnamed;

import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

public interface TextureFactory {
    EGLContext createEglContext(EGLDisplay eglDisplay, int openGlVersion, int[] configAttributes) throws GlHelperException;

    EGLSurface createWindowSurface(EGLDisplay eglDisplay, Object nativeWindow, int colorTransfer, boolean isEglImageFormatProtectedSupported) throws GlHelperException;

    EGLSurface makeSurfaceCurrent(EGLContext eglContext, EGLDisplay eglDisplay) throws GlHelperException;

    TextureHolder createFramebuffer(int texId, int width, int height) throws GlHelperException;

    void releaseContexts(EGLDisplay eglDisplay) throws GlHelperException;
}
