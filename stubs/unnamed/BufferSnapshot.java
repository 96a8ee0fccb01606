// Stand-in for the media3 data source that NalWriter's snapshot hands out (library insides merged into NalWriter); plain: holds the values.
package unnamed;

public final class BufferSnapshot implements StateSnapshot {
    public final int size;
    public final int readTimeout;
    public final boolean enabled;
    public final AgoraConfig buffer;

    public BufferSnapshot(int size, int readTimeout, boolean enabled, AgoraConfig buffer) {
        this.size = size;
        this.readTimeout = readTimeout;
        this.enabled = enabled;
        this.buffer = buffer;
    }
}
