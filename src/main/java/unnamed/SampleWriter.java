package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

/**
 * Sink for a track's sample bytes, per-sample timing and flags, and its format.
 */
public interface SampleWriter {
    int readSampleData(SampleInput input, int length, boolean allowEndOfInput) throws EOFException, InterruptedIOException, UnsupportedEncodingException, InputReadException, SampleParseException, ExtractorException;
    void appendData(ByteCursor data, int count, int part);
    void queueSample(long timeUs, int flags, int size, int offset, CacheKey2 cryptoData);
    void setFormat(SourceFormat format);
}
