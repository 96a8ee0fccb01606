// Stand-in for media3's MediaCodecInfo (library insides merged into SwitchCallback); plain.
package unnamed;

public class CodecCandidate {
    public final String mimeType;

    public CodecCandidate(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean supports(TrackFormat format, boolean initialize) {
        return mimeType.equals(format.sampleMimeType);
    }
}
