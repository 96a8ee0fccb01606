// Stand-in for media3's MediaCodecUtil (library insides merged into SwitchCallback); plain.
package unnamed;

public final class CodecProfileUtil {
    public static String fallbackMimeType(TrackFormat format) {
        return null;
    }
}
