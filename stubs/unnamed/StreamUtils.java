// Stand-in for Glide's ByteBufferUtil stream reads (library insides merged into ByteSourceImageDecoder, ImageDecoderAdapter); plain: hands on to Glide.
package unnamed;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StreamUtils {
    public static ByteBuffer toByteBuffer(InputStream stream) throws IOException {
        return ByteBufferUtil.fromStream(stream);
    }

    public static byte[] toByteArray(InputStream stream) throws IOException {
        return ByteBufferUtil.toBytes(ByteBufferUtil.fromStream(stream));
    }
}
