// Stand-in for media3's ClippingMediaSource.IllegalClippingException (library insides merged into ClippedTimeline); plain.
package unnamed;

import java.io.IOException;

public final class ClippingException extends IOException {
    /** 0: more than one window, 1: a start in an unseekable window, 2: a start after the end. */
    public final int reason;

    public ClippingException(int reason) {
        super("Illegal clipping: " + reason);
        this.reason = reason;
    }

    public ClippingException(int reason, long startUs, long endUs) {
        super("Illegal clipping: " + reason + " start: " + startUs + ", end: " + endUs);
        this.reason = reason;
    }
}
