// Stand-in for media3's PositionHolder: where an extractor asks the next read to start (library insides merged into MediaExtractor2); plain.
package unnamed;

public final class ExtractorReadResult {
    public long position;
}
