// Stand-in for media3 transformer's Codec (library insides merged into AssetAudioRenderer); plain.
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import java.nio.ByteBuffer;

public abstract class CodecWrapper {
    /** The info of the output buffer last dequeued. */
    public MediaCodec.BufferInfo bufferInfo;
    /** How many decoded frames may wait for the consumer at once. */
    public int maxPendingFrameCount;

    public abstract boolean isEnded();

    public abstract ByteBuffer getOutputBuffer();

    public abstract boolean hasOutputBuffer(boolean throwOnError);

    public abstract void releaseOutputBuffer();

    public abstract MediaFormat getFormat();

    /** Releases the output buffer, rendering it at the given time when render is true. */
    public abstract void releaseOutputBuffer(long renderPresentationTimeUs, boolean render);

    public abstract String getName();
}
