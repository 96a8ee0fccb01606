// Stand-in for media3's MediaCodecBufferEnqueuer: queues input buffers to a codec on its own thread.
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.HandlerThread;

public class BufferEnqueuer {
    public final MediaCodec codec;
    public final HandlerThread thread;

    public BufferEnqueuer(MediaCodec codec, HandlerThread thread) {
        this.codec = codec;
        this.thread = thread;
    }

    public void start() {
    }

    /** Queues a secure input buffer (here straight to the codec). */
    public void a(int index, MediaCodec.CryptoInfo info, long presentationTimeUs, int flags) {
        codec.queueSecureInputBuffer(index, 0, info, presentationTimeUs, flags);
    }

    /** Queues an input buffer (here straight to the codec). */
    public void b(int index, int size, long presentationTimeUs, int flags) {
        codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /** Rethrows a pending queueing error: none are kept here. */
    public void c() {
    }

    public void flush() {
    }

    public void shutdown() {
    }

    public void setParameters(Bundle bundle) {
        codec.setParameters(bundle);
    }
}
