// Stand-in for media3's supplier of a codec's callback or queueing HandlerThread.
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadSupplier {
    public final int trackType;
    public final int kind;

    public HandlerThreadSupplier(int trackType, int kind) {
        this.trackType = trackType;
        this.kind = kind;
    }

    public Object get() {
        return new HandlerThread((kind == 0 ? "ExoPlayer:MediaCodecAsyncAdapter:" : "ExoPlayer:MediaCodecQueueingThread:") + trackType);
    }
}
