// Stand-in for gRPC okhttp's OkHttpWritableBuffer (library insides merged into CodecAdapter); plain.
package unnamed;

public final class SizedBuffer {
    public final okio.Buffer buffer;
    public final int capacity;

    public SizedBuffer(okio.Buffer buffer, int capacity) {
        this.buffer = buffer;
        this.capacity = capacity;
    }
}
