// Stand-in for media3 transformer's Codec (library insides merged into AssetAudioRenderer); plain.
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import java.nio.ByteBuffer;

public abstract class CodecWrapper {
    /** The info of the output buffer last dequeued. */
    public MediaCodec.BufferInfo bufferInfo;

    public abstract boolean isEnded();

    public abstract ByteBuffer getOutputBuffer();

    public abstract boolean hasOutputBuffer(boolean throwOnError);

    public abstract void releaseOutputBuffer();

    public abstract MediaFormat getFormat();
}
