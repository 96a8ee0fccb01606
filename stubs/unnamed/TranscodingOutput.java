// Stand-in for media3's subtitle-transcoding track output (library insides merged into ResourceHolder); plain: no subtitle parser here, so samples pass through unchanged.
package unnamed;

import java.io.IOException;

public final class TranscodingOutput implements SampleWriter {
    public final SampleWriter delegate;
    public final SubtitleParserFactory parserFactory;

    public TranscodingOutput(SampleWriter delegate, SubtitleParserFactory parserFactory) {
        this.delegate = delegate;
        this.parserFactory = parserFactory;
    }

    @Override
    public int readSampleData(DataSourceReader input, int length, boolean allowEndOfInput) throws IOException {
        return delegate.readSampleData(input, length, allowEndOfInput);
    }

    @Override
    public void appendData(ByteCursor data, int count, int part) {
        delegate.appendData(data, count, part);
    }

    @Override
    public void queueSample(long timeUs, int flags, int size, int offset, CacheKey2 cryptoData) {
        delegate.queueSample(timeUs, flags, size, offset, cryptoData);
    }

    @Override
    public void setFormat(SourceFormat format) {
        // The format goes on unchanged, whereas media3's output first rewrites a supported
        // subtitle format to its cues format.
        delegate.setFormat(format);
    }
}
