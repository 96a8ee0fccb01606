// Stand-in for media3's ExoPlaybackException (library insides merged into DispatchRunnable4); plain.
package unnamed;

public class DeliveryException extends Exception {
    public DeliveryException(String message) {
        super(message);
    }
}
