// Stand-in for media3's MediaCodecAdapter.Configuration: what a codec is created and configured with.
package unnamed;

public class CodecConfiguration {
    public Object codecInfo;
    public Object mediaFormat;
    public Object surface;
    public Object crypto;
    public Object loudnessController;
}
