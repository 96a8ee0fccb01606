// Stand-in for media3's Format (library insides merged into RewardsCallbackHandler and the media classes); plain: the builder's values.
package unnamed;

import java.util.List;

/**
 * A null initializationData from the builder stays null here, while media3's Format turns it into
 * an empty list.
 */
public final class SourceFormat {
    public final String sampleMimeType;
    public final String codecs;
    public final int accessibilityChannel;
    public final List initializationData;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int sampleRate;
    public final ColorInfo colorInfo;
    public int rank;

    public SourceFormat(FormatBuilder builder) {
        this.sampleMimeType = builder.sampleMimeType;
        this.codecs = builder.codecs;
        this.accessibilityChannel = builder.accessibilityChannel;
        this.initializationData = builder.initializationData;
        this.width = builder.width;
        this.height = builder.height;
        this.frameRate = builder.frameRate;
        this.sampleRate = builder.sampleRate;
        this.colorInfo = builder.colorInfo;
    }

    /** A builder holding this format's values. */
    public FormatBuilder buildUpon() {
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = sampleMimeType;
        builder.codecs = codecs;
        builder.accessibilityChannel = accessibilityChannel;
        builder.initializationData = initializationData;
        builder.width = width;
        builder.height = height;
        builder.frameRate = frameRate;
        builder.sampleRate = sampleRate;
        builder.colorInfo = colorInfo;
        return builder;
    }
}
