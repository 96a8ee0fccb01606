// Stand-in for media3's SubtitleOutputBuffer (library insides merged into FrameDecoder); plain.
package unnamed;

public class DecodedBuffer extends DecoderBuffer {
    /** Releases this buffer back to its decoder. */
    public Object owner;
    public long timeUs;
    /** The decoded subtitle. */
    public Object frame;
    public long startTimeUs;
}
