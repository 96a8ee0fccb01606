// Stand-in for media3's VideoEncoderSettings (library insides merged into MediaUtils); plain.
package unnamed;

public class EncoderSettings {
    public final int bitrate;
    public final int bitrateMode;
    public final int profile;
    public final int level;
    public final float iFrameIntervalSeconds;
    public final int operatingRate;
    public final int priority;

    /**
     * Public here; media3 builds VideoEncoderSettings only through its Builder.
     */
    public EncoderSettings(int bitrate, int bitrateMode, int profile, int level, float iFrameIntervalSeconds, int operatingRate, int priority) {
        this.bitrate = bitrate;
        this.bitrateMode = bitrateMode;
        this.profile = profile;
        this.level = level;
        this.iFrameIntervalSeconds = iFrameIntervalSeconds;
        this.operatingRate = operatingRate;
        this.priority = priority;
    }
}
