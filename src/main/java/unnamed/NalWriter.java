/*
 * Appends byte ranges to a buffer while enabled. When the buffer is too small it grows to twice
 * the needed length. snapshot() reports the size, readTimeout, the enabled flag and the buffer.
 */
package unnamed;

import java.util.Arrays;

public final class NalWriter
        implements StateSource {
    public static final byte[] START_CODE = new byte[] { 0, 0, 1 };

    public boolean enabled;
    public Object buffer;
    public int size;
    public int readTimeout;

    public NalWriter() {
        buffer = new AgoraConfig(20);
        size = 8000;
        readTimeout = 8000;
    }

    public void append(int offset, int limit,byte[] data) {

        final byte[] rawData;
        int bytesToWrite;

        // While disabled, input is dropped without any error.
        if (!enabled) {
            return;
        }
        // limit is exclusive, so the count is limit minus offset.
        bytesToWrite = limit - offset;
        rawData = (byte[]) buffer;
        // Example: size 8000 plus 100 new bytes needs 8100, so a shorter buffer is replaced by a
        // copy of length 16200.
        if (rawData.length < this.size + bytesToWrite) {
            buffer = Arrays.copyOf(rawData, (this.size + bytesToWrite) * 2);
        }
        System.arraycopy(data, offset, (byte[])buffer, this.size, bytesToWrite);
        this.size += bytesToWrite;
        return;
    }

    @Override
    public StateSnapshot snapshot() {
        return new BufferSnapshot(this.size, this.readTimeout, this.enabled, (AgoraConfig)this.buffer);
    }

    public NalWriter(int ignored) {}

}
