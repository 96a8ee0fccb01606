// Stand-in for media3's ParsableByteArray: a byte buffer with a read position and a limit.
package unnamed;

public final class ParsableBytes {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableBytes(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int bytesLeft() {
        return this.limit - this.position;
    }
}
