// Stand-in for media3's MpegAudioUtil.Header (library insides merged into AudioFrameReader); plain: holds no header tables, so no header is taken as valid.
package unnamed;

public class AdtsHeader {
    public Object codecName;
    public int channelCount;
    public int sampleRate;
    public int frameLength;
    public int samplesPerFrame;

    /** Plain: without the header tables no header word is recognised. */
    public boolean isValid(int headerData) {
        return false;
    }
}
