// Stand-in for media3's MediaCodecBufferEnqueuer: queues input buffers to a codec on its own thread.
package unnamed;

import android.media.MediaCodec;
import android.os.HandlerThread;

public class BufferEnqueuer {
    public final MediaCodec codec;
    public final HandlerThread thread;

    public BufferEnqueuer(MediaCodec codec, HandlerThread thread) {
        this.codec = codec;
        this.thread = thread;
    }
}
