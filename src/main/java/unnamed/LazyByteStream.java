/*
 * InputStream over a message that is serialized only when first read. While source is set,
 * available reports its serialized size. The first single-byte read, or a bulk read with too small
 * a buffer, serializes the message whole into bufferedStream and drops source. After that, reads
 * come from that buffer and return -1 once it is used up.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

public final class LazyByteStream extends InputStream implements ClosableStream {

    public ByteArrayInputStream bufferedStream;
    public final MessageDescriptor descriptor;
    public MessageSource source;

    public LazyByteStream(MessageSource source, MessageDescriptor descriptor) {
        this.source = source;
        this.descriptor = descriptor;
    }

    @Override
    public final int available() {
        MessageSource messageSource = this.source;
        if (messageSource != null) {
            return ((ProtoMessage) messageSource).getSerializedSize(null);
        }
        ByteArrayInputStream byteArrayInputStream = this.bufferedStream;
        return byteArrayInputStream != null ? byteArrayInputStream.available() : 0;
    }

    @Override
    public final int read() {
        if (this.source != null) {
            this.bufferedStream = new ByteArrayInputStream(this.source.toByteArray());
            this.source = null;
        }
        ByteArrayInputStream byteArrayInputStream = this.bufferedStream;
        if (byteArrayInputStream != null) {
            return byteArrayInputStream.read();
        }
        return -1;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        MessageSource messageSource = this.source;
        if (messageSource != null) {
            int size = ((ProtoMessage) messageSource).getSerializedSize(null);
            // An empty message ends the stream at once; both fields are cleared so later reads
            // return -1 and available returns 0.
            if (size == 0) {
                this.source = null;
                this.bufferedStream = null;
                return -1;
            } else if (i2 >= size) {
                // Enough room: serialize the message straight into the caller's buffer.
                Logger logger = ByteOutput.logger;
                // Writes exactly size bytes at offset i even when i2 is larger, and returns size;
                // clearing both fields makes the next read return -1.
                ByteOutput byteOutput = new ByteOutput(bArr, i, size);
                this.source.writeTo(byteOutput);
                if (byteOutput.spaceLeft() != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                this.source = null;
                this.bufferedStream = null;
                return size;
            } else {
                // Example: a 100-byte message read with i2 = 64 is buffered here, this call
                // returns 64 and the next returns the remaining 36.
                this.bufferedStream = new ByteArrayInputStream(this.source.toByteArray());
                this.source = null;
            }
        }
        ByteArrayInputStream byteArrayInputStream = this.bufferedStream;
        if (byteArrayInputStream != null) {
            return byteArrayInputStream.read(bArr, i, i2);
        }
        return -1;
    }
}
