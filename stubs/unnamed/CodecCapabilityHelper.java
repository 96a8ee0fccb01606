// Stand-in for media3 transformer's EncoderUtil (library insides merged into BitrateCodecScorer); plain: reads the platform codec capabilities.
package unnamed;

import android.media.MediaCodecInfo;
import android.util.Range;

public class CodecCapabilityHelper {
    public static CodecRegistry registry = new CodecRegistry();

    /** The bitrates the encoder supports for the MIME type. */
    public static Range<Integer> getRange(MediaCodecInfo codec, String mimeType) {
        return codec.getCapabilitiesForType(mimeType).getVideoCapabilities().getBitrateRange();
    }
}
