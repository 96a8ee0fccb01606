// Stand-in for media3's GlUtil.GlException: an OpenGL or EGL call failed.
package unnamed;

public class GlHelperException extends Exception {
    public GlHelperException(String message) {
        super(message);
    }
}
