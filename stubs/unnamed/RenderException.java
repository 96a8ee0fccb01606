// Stand-in for media3's renderer error (library insides merged into SwitchCallback); plain.
package unnamed;

public class RenderException extends Exception {
    public RenderException(String message) {
        super(message);
    }
}
