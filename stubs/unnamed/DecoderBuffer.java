// Stand-in for media3's decoder Buffer base (library insides merged into FrameDecoder, ByteBlockQueue); plain: flags.
package unnamed;

public abstract class DecoderBuffer {
    public int flags;

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public void setFlag(int flag) {
        flags = flag;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void clear() {
        flags = 0;
    }
}
