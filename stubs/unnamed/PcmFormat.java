// Stand-in for media3's AudioProcessor.AudioFormat (library insides merged into BufferSeeker); plain.
package unnamed;

public final class PcmFormat {
    public final int sampleRate;
    public final int channelCount;
    public final int encoding;
    public final int bytesPerFrame;

    public PcmFormat(int sampleRate, int channelCount, int encoding, int bytesPerFrame) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
        this.bytesPerFrame = bytesPerFrame;
    }
}
