/*
 * Adapts a seekable stream to Android's MediaDataSource so a media player can read it by absolute
 * position. position holds where the last read ended, and the stream seeks only when a request
 * starts somewhere else. A failed read sets position to -1, so the next request always seeks. The
 * total size is reported as unknown.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;

public final class StreamDataSource extends MediaDataSource {
    public final fz0 source;
    public long position;

    public StreamDataSource(fz0 source) {
        this.source = source;
    }

    @Override
    public final int readAt(long requestedPosition, byte[] buffer, int offset, int size) {
        int result = 0;
        if (size == 0) {
            result = 0;
        } else if (requestedPosition < 0L) {
            result = -1;
        } else {
            try {
                long current = this.position;
                fz0 stream = this.source;
                if (current != requestedPosition) {
                    // A forward jump past the bytes still available is treated as end of data: at
                    // position 100 with 50 available, a request at 150 returns -1.
                    if (current >= 0L && requestedPosition >= stream.c.available() + current) {
                        return -1;
                    }

                    stream.f(requestedPosition);
                    this.position = requestedPosition;
                }

                // Reads are capped at the bytes available, so a call may return fewer bytes than
                // requested.
                if (size > stream.c.available()) {
                    size = stream.c.available();
                }

                size = stream.read(buffer, offset, size);
                if (size >= 0) {
                    this.position += (long)size;
                    result = size;
                } else {
                    result = -1;
                    this.position = -1L;
                }
            } catch (IOException e) {
                result = -1;
                this.position = -1L;
            }
        }

        return result;
    }

    @Override
    public final long getSize() {
        // -1 tells the media framework the size is unknown.
        return -1L;
    }

    @Override
    public final void close() {
    }
}
