// Stand-in for media3's GlUtil: EGL and GL helpers over android.opengl.
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

public final class GlHelper {
    public static final int[] SURFACE_DEFAULT = {EGL14.EGL_NONE};
    public static final int[] SURFACE_BT2020_PQ = {0x3098 /* EGL_GL_COLORSPACE_KHR */, 0x3340 /* BT2020_PQ */, EGL14.EGL_NONE};
    public static final int[] SURFACE_BT2020_HLG = {0x3098, 0x3540 /* BT2020_HLG */, EGL14.EGL_NONE};
    public static final int[] CONFIG_RGBA_8888 = {
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_DEPTH_SIZE, 0, EGL14.EGL_STENCIL_SIZE, 0, EGL14.EGL_NONE};
    public static final int[] CONFIG_RGBA_1010102 = {
            EGL14.EGL_RENDERABLE_TYPE, 0x40 /* EGL_OPENGL_ES3_BIT_KHR */, EGL14.EGL_RED_SIZE, 10, EGL14.EGL_GREEN_SIZE, 10,
            EGL14.EGL_BLUE_SIZE, 10, EGL14.EGL_ALPHA_SIZE, 2, EGL14.EGL_DEPTH_SIZE, 0, EGL14.EGL_STENCIL_SIZE, 0, EGL14.EGL_NONE};

    private GlHelper() {
    }

    public static boolean hasEglExtension(String extension) {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        String extensions = EGL14.eglQueryString(display, EGL14.EGL_EXTENSIONS);
        return extensions != null && extensions.contains(extension);
    }

    public static EGLConfig chooseConfig(EGLDisplay display, int[] attributes) throws GlHelperException {
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] <= 0 || configs[0] == null) {
            throw new GlHelperException("eglChooseConfig failed");
        }
        return configs[0];
    }

    public static EGLContext createContext(EGLContext sharedContext, EGLDisplay display, int openGlVersion, int[] configAttributes) throws GlHelperException {
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, openGlVersion, EGL14.EGL_NONE};
        EGLContext context = EGL14.eglCreateContext(display, chooseConfig(display, configAttributes), sharedContext, contextAttributes, 0);
        if (context == null) {
            throw new GlHelperException("eglCreateContext() failed to create a valid context");
        }
        checkEglError("Error creating context");
        return context;
    }

    public static void destroyContext(EGLContext context, EGLDisplay display) throws GlHelperException {
        if (display == null || display == EGL14.EGL_NO_DISPLAY || context == null || context == EGL14.EGL_NO_CONTEXT) {
            return;
        }
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        checkEglError("Error releasing context");
        EGL14.eglDestroyContext(display, context);
        checkEglError("Error destroying context");
    }

    /** Makes a 1x1 pbuffer surface current with the context and returns it. */
    public static EGLSurface createFocusedSurface(EGLContext context, EGLDisplay display) throws GlHelperException {
        // Unlike media3's GlUtil, which uses no surface when the display supports surfaceless
        // contexts, this stub always creates and binds a 1x1 pbuffer.
        int[] attributes = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, chooseConfig(display, CONFIG_RGBA_8888), attributes, 0);
        checkEglError("Error creating surface");
        EGL14.eglMakeCurrent(display, surface, surface, context);
        checkEglError("Error making context current");
        return surface;
    }

    public static void checkEglError(String message) throws GlHelperException {
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            throw new GlHelperException(message + ", error code: 0x" + Integer.toHexString(error));
        }
    }

    public static void checkGlException(boolean expression, String message) throws GlHelperException {
        if (!expression) {
            throw new GlHelperException(message);
        }
    }

    /** A direct native-order float buffer holding the values. */
    public static java.nio.FloatBuffer createBuffer(float[] values) {
        java.nio.FloatBuffer buffer = java.nio.ByteBuffer.allocateDirect(values.length * 4).order(java.nio.ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).flip();
        return buffer;
    }

    /** Binds the texture with the same min/mag filter and clamp-to-edge wrapping. */
    public static void bindTexture(int target, int texId, int filter) throws GlHelperException {
        GLES20.glBindTexture(target, texId);
        checkGlError();
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError();
    }

    public static void checkGlError() throws GlHelperException {
        // Only the first pending GL error is read and reported; media3 drains every queued error
        // into one message.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new GlHelperException("glError: 0x" + Integer.toHexString(error));
        }
    }
}
