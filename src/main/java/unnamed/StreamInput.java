/*
 * Declares reading, peeking and skipping over a byte source that tracks a read position and a
 * separate peek position, along with its total length.
 */
package unnamed;

public interface StreamInput extends DataSourceReader {
    void readAt(int p1, int p2, byte[] p3);
    boolean tryReadFully(byte[] p1, int p2, int p3, boolean p4);
    long getLength();
    long getPosition();
    boolean tryPeekFully(byte[] p1, int p2, int p3, boolean p4);
    long getPeekPosition();
    void skipFully(int p1);
    void resetPeek();
    void readFully(byte[] p1, int p2, int p3);
    void skipPeekFully(int p1);
}
