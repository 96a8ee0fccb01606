/*
 * Collects format properties in public mutable fields and passes the builder itself to the
 * SourceFormat constructor in build, which takes the values from it. The no-argument constructor
 * fills numeric fields with the sentinel -1 (or -1.0f for frameRate), subsampleOffsetUs with
 * Long.MAX_VALUE, the aspect ratio with 1.0f and selectionFlags with 1. Callers set the fields
 * they know before calling build.
 */
package unnamed;

import java.util.List;

public final class FormatBuilder {
    public String id;
    public String label;
    public String language;
    public int selectionFlags;
    public int accessibilityChannel;
    public int accessibilityFlags;
    public String codecs;
    public DecodedEntries metadata;
    public String containerMimeType;
    public String sampleMimeType;
    public int maxInputSize;
    public List initializationData;
    public ImmutableSequence drmInitData;
    public long subsampleOffsetUs;
    public int width;
    public int height;
    public float frameRate;
    public int rotationDegrees;
    public float pixelWidthHeightRatio;
    public byte[] projectionData;
    public boolean hasRotation;
    public int stereoMode;
    public ColorInfo colorInfo;
    public int channelCount;
    public int sampleRate;
    public int pcmEncoding;
    public int encoderDelay;
    public int encoderPadding;
    public int encoding;
    public int maxSubLayers;
    public int cryptoType;
    public int bitrate;
    public int peakBitrate;
    public int tileCountHorizontal;
    public int tileCountVertical;
    public List streamKeys;
    public int seekPreRollSamples;

    public FormatBuilder() {
        SchemeDataBuilder emptyDrmInitData = ListConstants.EMPTY;
        // Starts with an empty DRM init-data sequence instead of null.
        this.drmInitData = ArrayBackedList.EMPTY;
        this.width = -1;
        this.height = -1;
        this.channelCount = -1;
        this.sampleRate = -1;
        // Long.MAX_VALUE is the starting subsample offset, not 0.
        this.subsampleOffsetUs = Long.MAX_VALUE;
        this.maxInputSize = -1;
        this.pcmEncoding = -1;
        this.frameRate = -1.0f;
        // The ratio starts at 1.0f (square pixels) rather than the -1 sentinel used by the other
        // numeric fields.
        this.pixelWidthHeightRatio = 1.0f;
        this.stereoMode = -1;
        this.encoding = -1;
        this.maxSubLayers = -1;
        this.cryptoType = -1;
        this.accessibilityChannel = -1;
        // Selection flags start at 1, while accessibility flags and pre-roll start at 0.
        this.selectionFlags = 1;
        this.tileCountHorizontal = -1;
        this.tileCountVertical = -1;
        this.seekPreRollSamples = 0;
        this.accessibilityFlags = 0;
    }

    public final SourceFormat build() {
        return new SourceFormat(this);
    }

    public final void setWidth(int i) {
        this.width = i;
    }

    public final void setSampleMimeType(String str) {
        // The setter stores the normalized form, so assigning sampleMimeType directly skips
        // MimeTypes.normalize.
        this.sampleMimeType = MimeTypes.normalize(str);
    }

    // Leaves every field at its Java default
    public FormatBuilder(int i) {}
}
