// Stand-in for media3's GlUtil.GlException (library insides merged into DispatchRunnable); plain.
package unnamed;

public class GlException extends Exception {
    public GlException(String message) {
        super(message);
    }
}
