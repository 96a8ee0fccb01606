// Stand-in for media3's DefaultExtractorInput: a reader with a read position and a peek position.
package unnamed;

public final class ExtractorInputImpl {
    public final DataSourceReader reader;
    public final long streamLength;
    public long position;
    public int peekPosition;

    public ExtractorInputImpl(DataSourceReader reader, long position, long length) {
        this.reader = reader;
        this.position = position;
        this.streamLength = length;
    }
}
