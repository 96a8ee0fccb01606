// Stand-in for media3's ExoPlaybackException (library insides merged into DispatchRunnable4, MultiRoleAdapter); plain.
package unnamed;

import androidx.media3.common.PlaybackException;

public class DeliveryException extends PlaybackException {
    public int type;

    public DeliveryException(String message) {
        super(message, null, 1000);
    }

    public DeliveryException(int type, Throwable cause, int errorCode) {
        super(cause == null ? null : cause.getMessage(), cause, errorCode);
        this.type = type;
    }
}
