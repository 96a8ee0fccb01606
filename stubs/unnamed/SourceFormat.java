// Stand-in for media3's Format (library insides merged into RewardsCallbackHandler and the media classes); plain: the builder's values.
package unnamed;

import java.util.List;

public final class SourceFormat {
    public final String sampleMimeType;
    public final String codecs;
    public final int roleFlags;
    public final List initializationData;
    public int rank;

    public SourceFormat(FormatBuilder builder) {
        this.sampleMimeType = builder.sampleMimeType;
        this.codecs = builder.codecs;
        this.roleFlags = builder.roleFlags;
        this.initializationData = builder.initializationData;
    }
}
