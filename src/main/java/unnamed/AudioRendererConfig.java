/*
 * Bundles a track with its writer and table, and creates a TrueHdPassthrough only when the track's
 * sample MIME type is exactly "audio/true-hd", leaving it null otherwise.
 */
package unnamed;

public final class AudioRendererConfig {
    public final SampleTable audioProcessor;
    public final SampleWriter audioSink;
    public int bufferIndex;
    public final MediaTrack mediaFormat;
    public final TrueHdPassthrough trueHdPassthrough;

    public AudioRendererConfig(MediaTrack mediaTrack, SampleWriter audio, SampleTable audioProcessor) {
        this.mediaFormat = mediaTrack;
        this.audioSink = audio;
        this.audioProcessor = audioProcessor;
        this.trueHdPassthrough = "audio/true-hd".equals(mediaTrack.format.sampleMimeType) ? new TrueHdPassthrough() : null;
    }
}
