// Stand-in for media3's codec capability check (library insides merged into CodecSizeMatcher); plain.
package unnamed;

import android.media.MediaCodecInfo;
import android.util.Size;

public final class CodecSupport {
    /** The size itself when the codec can decode it for the type, else null. */
    public static Size supportedSize(MediaCodecInfo codec, String mimeType, int width, int height) {
        MediaCodecInfo.VideoCapabilities video;
        try {
            video = codec.getCapabilitiesForType(mimeType).getVideoCapabilities();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return video != null && video.isSizeSupported(width, height) ? new Size(width, height) : null;
    }
}
