// Stand-in for media3's Format.Builder (the fields SecureMessenger sets).
package unnamed;

public final class TrackFormatBuilder {
    public String sampleMimeType;
    public long subsampleOffsetUs = Long.MAX_VALUE;
}
