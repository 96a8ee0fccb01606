// Stand-in for media3's AudioProcessor.AudioFormat (library insides merged into AudioProcessor, FloatConverter); plain.
package unnamed;

public final class AudioFormat {
    public static final AudioFormat e = new AudioFormat(-1, -1, -1);

    /** Sample rate, channel count and encoding. */
    public final int a;
    public final int b;
    public final int c;

    public AudioFormat(int sampleRate, int channelCount, int encoding) {
        this.a = sampleRate;
        this.b = channelCount;
        this.c = encoding;
    }

    @Override
    public String toString() {
        return "AudioFormat[sampleRate=" + a + ", channelCount=" + b + ", encoding=" + c + "]";
    }
}
