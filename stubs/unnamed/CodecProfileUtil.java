// Stand-in for media3's MediaCodecUtil (library insides merged into SwitchCallback); plain.
package unnamed;

public final class CodecProfileUtil {
    public static String fallbackMimeType(TrackFormat format) {
        return null;
    }

    /** The codec profile and level the format's codecs string names; plain: none is parsed. */
    public static android.util.Pair getCodecProfileAndLevel(SourceFormat format) {
        return null;
    }
}
