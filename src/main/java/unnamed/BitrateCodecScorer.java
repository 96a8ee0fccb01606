/*
 * Gives a MediaCodecInfo an integer score for the codec type and requested value it was built
 * with. Kind 0 measures closeness to a supported range; any other kind checks whether the encoder
 * supports the bitrate mode.
 */
package unnamed;

import android.media.MediaCodecInfo;

public final class BitrateCodecScorer implements CodecRanker {
    public final int kind;
    public final String codecName;
    public final int mode;

    public BitrateCodecScorer(String codecName, int mode, int kind) {
        this.kind = kind;
        this.codecName = codecName;
        this.mode = mode;
    }

    @Override
    public final int rank(MediaCodecInfo codec) {
        switch (kind) {
            // Example: with a supported range of 1 to 8 and mode 10, clamp gives 8 and the score
            // is 2; any value inside the range scores 0.
            case 0:
                // distance between the requested value and the nearest supported one
                return Math.abs(CodecCapabilityHelper.getRange(codec, codecName).clamp(Integer.valueOf(mode)).intValue() - mode);
            default:
                CodecRegistry registry = CodecCapabilityHelper.registry;
                boolean modeAvailable = codec.getCapabilitiesForType(codecName)
                        .getEncoderCapabilities()
                        .isBitrateModeSupported(mode);
                // Unsupported modes get Integer.MAX_VALUE and supported ones 0, so this kind gives
                // an all-or-nothing score.
                return !modeAvailable ? Integer.MAX_VALUE : 0;
        }
    }
}
