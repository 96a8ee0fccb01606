// Stand-in for media3's CeaInputBuffer (library insides merged into FrameDecoder, AssetAudioRenderer); plain.
package unnamed;

public class SampleBuffer extends DecoderInputBuffer {
    /** The order in which the decoder accepted it. */
    public long sequenceNumber;

    public SampleBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
