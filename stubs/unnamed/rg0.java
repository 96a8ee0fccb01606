// Stand-in for a library's load exception base named rg0 in the merged code (library insides merged into LoadException, WrappedParseException); plain.
package unnamed;

import java.io.IOException;

public class rg0 extends IOException {
    public final int type;

    public rg0(Exception cause, int type) {
        super(cause);
        this.type = type;
    }

    public rg0(String message, Exception cause, int type) {
        super(message, cause);
        this.type = type;
    }
}
