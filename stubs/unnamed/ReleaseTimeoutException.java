// Stand-in for media3's ExoTimeoutException (library insides merged into MultiRoleAdapter); plain.
package unnamed;

public class ReleaseTimeoutException extends RuntimeException {
    public ReleaseTimeoutException(String message) {
        super(message);
    }
}
