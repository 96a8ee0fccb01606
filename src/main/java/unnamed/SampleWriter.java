/*
 * Receives a track's format, sample bytes read from a DataSourceReader or copied from a
 * ByteCursor, and each sample's timing and metadata.
 */
package unnamed;

import java.io.IOException;

public interface SampleWriter {
    int readSampleData(DataSourceReader input, int length, boolean allowEndOfInput) throws IOException;
    void appendData(ByteCursor data, int count, int part);
    void queueSample(long timeUs, int flags, int size, int offset, CacheKey2 cryptoData);
    void setFormat(SourceFormat format);
}
