// Stand-in for media3's SubtitleParser (library insides merged into TaggedHandler); plain.
package unnamed;

public interface TrackSource {
    void parseWebVttCues(byte[] data, int offset, int length, Object outputOptions, ConsumerCallback output);
}
