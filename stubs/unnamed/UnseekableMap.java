// Stand-in for media3's SeekMap.Unseekable (library insides merged into TaggedHandler); plain.
package unnamed;

public class UnseekableMap {
    public final long durationUs;

    public UnseekableMap(long durationUs) {
        this.durationUs = durationUs;
    }
}
