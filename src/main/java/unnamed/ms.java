/*
 * Extends fg3 and ReadableByteChannel with buffered reading: choosing among options, searching for
 * byte strings, decoding strings, requesting bytes and stream access.
 */
package unnamed;

import java.io.InputStream;
import okio.Buffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface ms extends fg3, ReadableByteChannel {
    int select(SelectOptions options);

    long indexOfByteString(okio.ByteString byteString);

    String readString(Charset charset);

    Buffer buffer();

    boolean request(long byteCount);

    InputStream inputStream();
}
