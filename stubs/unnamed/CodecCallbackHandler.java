// Stand-in for media3's AsynchronousMediaCodecCallback (library insides merged into CodecGlProgram); plain: queues what the codec reports.
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;

public final class CodecCallbackHandler extends MediaCodec.Callback {
    /** The lock. */
    public final Object a = new Object();
    public final HandlerThread b;
    public Handler c;
    /** Input buffer indices. */
    public final IntArrayQueue d = new IntArrayQueue();
    /** Output buffer indices, -2 for a format change. */
    public final IntArrayQueue e = new IntArrayQueue();
    public final ArrayDeque f = new ArrayDeque();
    public final ArrayDeque g = new ArrayDeque();
    public MediaFormat h;
    public MediaCodec.CodecException j;
    public MediaCodec.CryptoException k;
    /** Flushes not yet completed on the callback thread. */
    public long l;
    /** Shut down. */
    public boolean m;
    public IllegalStateException n;
    public PlaybackCodec.OnBufferAvailableListener o;

    public CodecCallbackHandler(HandlerThread thread) {
        this.b = thread;
    }

    /** Drops everything queued. */
    public void a() {
        // Unlike media3, whose flush first keeps the last queued format as the pending output
        // format, this stub clears everything and never sets h.
        d.clear();
        e.clear();
        f.clear();
        g.clear();
    }

    public void onFlushCompleted() {
        synchronized (a) {
            if (m) {
                return;
            }
            l--;
            if (l > 0) {
                return;
            }
            if (l < 0) {
                n = new IllegalStateException();
                return;
            }
            a();
        }
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        synchronized (a) {
            d.add(index);
        }
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        synchronized (a) {
            // media3 first queues any pending output format ahead of this buffer; this stub never
            // does, as h is never set.
            e.add(index);
            f.add(info);
        }
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException error) {
        synchronized (a) {
            j = error;
        }
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        synchronized (a) {
            e.add(-2);
            g.add(format);
        }
    }
}
