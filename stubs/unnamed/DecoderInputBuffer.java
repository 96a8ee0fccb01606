// Stand-in for media3's DecoderInputBuffer (library insides merged into ByteBlockQueue, AssetAudioRenderer); plain.
package unnamed;

import java.nio.ByteBuffer;

public class DecoderInputBuffer extends DecoderBuffer {
    public final int bufferReplacementMode;
    public ByteBuffer data;
    public long timeUs;

    public DecoderInputBuffer(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }

    /** Makes data hold at least length more bytes, keeping what it holds. */
    public void ensureCapacity(int length) {
        if (data == null) {
            data = ByteBuffer.allocate(length);
        } else if (data.remaining() < length) {
            ByteBuffer larger = ByteBuffer.allocate(data.position() + length);
            data.flip();
            larger.put(data);
            data = larger;
        }
    }

    @Override
    public void clear() {
        super.clear();
        if (data != null) {
            data.clear();
        }
    }
}
