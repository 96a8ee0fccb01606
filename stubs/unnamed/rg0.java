// Stand-in for a library's load exception base named rg0 in the merged code (library insides merged into LoadException); plain.
package unnamed;

public class rg0 extends Exception {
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
