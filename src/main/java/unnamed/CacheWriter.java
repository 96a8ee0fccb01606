/*
 * Pulls one requested byte span through a CachingDataSource so that the span ends up in the cache,
 * reading only the blocks the cache does not already hold. writeToCache first walks the span under
 * the cache lock, then fixes an absolute end position from the request or the cache metadata. It
 * then loops: it skips cached runs and opens the upstream for each gap, draining it in 128 KiB
 * chunks. The position and contentLength fields carry progress between iterations and are narrowed
 * once the real end is learned.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

public final class CacheWriter {
    public final ContentCache cache;
    public long contentLength;
    public final DataRequest dataSpec;
    public final String key;
    public final CachingDataSource upstream;
    /**
     * 131072 bytes, which is 128 KiB, is the size of each read chunk. The bytes themselves are
     * discarded here.
     */
    public final byte[] buffer = new byte[131072];
    public long position;

    public CacheWriter(CachingDataSource upstream, DataRequest dataSpec) {
        this.upstream = upstream;
        this.cache = upstream.cache;
        this.dataSpec = dataSpec;
        String requestKey = dataSpec.key;
        // A request without an explicit key is cached under its URI string.
        this.key = requestKey == null ? dataSpec.uri.toString() : requestKey;
        this.position = dataSpec.position;
    }

    public final void writeToCache() throws InterruptedIOException, UnsupportedEncodingException, DataReadException, SourceOpenException, CacheException {
        ContentCache cache = this.cache;
        String key = this.key;
        DataRequest dataSpec = this.dataSpec;
        long start = dataSpec.position;
        long requestedLength = dataSpec.length;
        // Walks the requested span over cached (positive) and uncached (negative) blocks.
        synchronized (cache) {
            long end;
            // A length of -1 means unbounded, so the end becomes Long.MAX_VALUE. A sum that
            // overflows below zero is also clamped to Long.MAX_VALUE.
            if (requestedLength == -1L) {
                end = Long.MAX_VALUE;
            } else {
                end = requestedLength + start;
            }
            if (end < 0L) {
                end = Long.MAX_VALUE;
            }
            long blockLength;
            // getCachedLength returns a positive length for a cached run and a negative length for
            // an uncached gap. Negating the gap lets the loop step over either kind.
            for (; start < end; start += blockLength) {
                blockLength = cache.getCachedLength(start, end - start, key);
                if (blockLength <= 0L) {
                    blockLength = -blockLength;
                }
            }
        }
        DataRequest request = this.dataSpec;
        long length = request.length;
        // contentLength is an absolute end position, not a size. For example, position 1000 with
        // length 500 gives 1500.
        if (length != -1L) {
            this.contentLength = request.position + length;
        } else {
            // With no request length, the end comes from cache metadata, and -1 means it is still
            // unknown.
            long metadataLength = MetadataUtils.getContentLength(this.cache.getMetadata(this.key));
            this.contentLength = metadataLength == -1L ? -1L : metadataLength;
        }
        while (true) {
            long endPosition = this.contentLength;
            if (endPosition != -1L && this.position >= endPosition) {
                return;
            }
            // An unknown end asks the cache about everything from position onward.
            long maxLength = endPosition == -1L ? Long.MAX_VALUE : endPosition - this.position;
            long cachedLength = this.cache.getCachedLength(this.position, maxLength, this.key);
            // Example: at position 0 with end 1000 and bytes 0–299 cached, this returns 300 and
            // the loop moves to 300.
            if (cachedLength > 0L) {
                this.position += cachedLength;
                continue;
            }
            long missingLength = -cachedLength;
            // A gap of Long.MAX_VALUE means the gap runs to an unbounded end, so it is treated as
            // unknown length -1.
            if (missingLength == Long.MAX_VALUE) {
                missingLength = -1L;
            }
            long readStart = this.position;
            // Continuing the example, the gap returns -700, and 300 + 700 == 1000 makes this the
            // last block. An unbounded gap is also a last block.
            boolean isLastBlock = readStart + missingLength == this.contentLength || missingLength == -1L;
            boolean opened = true;
            CachingDataSource source = this.upstream;
            long resolvedLength;
            // Tries a bounded request first and falls back to an unbounded one.
            if (missingLength != -1L) {
                DataRequestBuilder builder = this.dataSpec.buildUpon();
                builder.position = readStart;
                builder.length = missingLength;
                DataRequest blockRequest = builder.build();
                try {
                    resolvedLength = source.open(blockRequest);
                } catch (IOException e) {
                    IoUtils.closeQuietly(source);
                    opened = false;
                    resolvedLength = -1L;
                }
            } else {
                opened = false;
                resolvedLength = -1L;
            }
            // An unbounded gap, or a failed bounded open, reopens from readStart with no length. A
            // failure here is rethrown after the source is closed.
            if (!opened) {
                DataRequestBuilder builder = this.dataSpec.buildUpon();
                builder.position = readStart;
                builder.length = -1L;
                DataRequest openRequest = builder.build();
                try {
                    resolvedLength = source.open(openRequest);
                } catch (IOException e) {
                    IoUtils.closeQuietly(source);
                    throw e;
                }
            }
            long bytesRead;
            try {
                // For the last block, the length reported by open fixes the end, e.g. readStart
                // 300 plus 650 resolved gives 650 + 300 = 950.
                if (isLastBlock && resolvedLength != -1L) {
                    long resolvedEnd = resolvedLength + readStart;
                    if (this.contentLength != resolvedEnd) {
                        this.contentLength = resolvedEnd;
                    }
                }
                int count = 0;
                bytesRead = 0;
                // Reads until the source signals end of data with -1, counting the bytes drained.
                while (count != -1) {
                    byte[] buffer = this.buffer;
                    count = source.read(buffer, 0, buffer.length);
                    if (count != -1) {
                        bytesRead += count;
                    }
                }
                // The bytes actually read override the end for the last block, so a short stream
                // shrinks contentLength.
                if (isLastBlock) {
                    long readEnd = bytesRead + readStart;
                    if (this.contentLength != readEnd) {
                        this.contentLength = readEnd;
                    }
                }
            } catch (IOException e) {
                IoUtils.closeQuietly(source);
                throw e;
            }
            source.close();
            // The next iteration re-queries the cache from just past the bytes read.
            this.position = readStart + bytesRead;
        }
    }
}
