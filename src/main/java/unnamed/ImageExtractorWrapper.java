/*
 * Wraps a signature-matching image extractor and forwards every extractor call to it, choosing the
 * call path by a stored kind. The byte overload builds a two-byte signature matcher paired with a
 * PNG or BMP MIME type. The flags overload sets kind 2 and builds either a JPEG signature matcher
 * or a no-op extractor. Each method switches on kind the same way: kinds 0 and 1 call the concrete
 * MagicNumberExtractor, and any other kind calls through the interface.
 */
package unnamed;

import java.io.IOException;

public final class ImageExtractorWrapper implements MediaExtractor2 {
    public final int kind;
    public final MediaExtractor2 delegate;

    /**
     * Only kind 1 selects the PNG signature; kind 0 and any other value get the BMP one.
     */
    public ImageExtractorWrapper(int i, byte b) {
        this.kind = i;
        switch (i) {
            case 1:
                this.delegate = new MagicNumberExtractor(0x8950, 2, "image/png");
                return;
            default:
                this.delegate = new MagicNumberExtractor(0x424d, 2, "image/bmp");
                return;
        }
    }

    @Override // unnamed.MediaExtractor2
    public final int read2(StreamInput streamInput, ExtractorReadResult extractorReadResult) throws IOException {
        // The casts for kinds 0 and 1 hold because the byte constructor builds a
        // MagicNumberExtractor for every kind it is given.
        switch (this.kind) {
            case 0:
                return ((MagicNumberExtractor) this.delegate).read2(streamInput, extractorReadResult);
            case 1:
                return ((MagicNumberExtractor) this.delegate).read2(streamInput, extractorReadResult);
            default:
                return this.delegate.read2(streamInput, extractorReadResult);
        }
    }

    @Override // unnamed.MediaExtractor2
    public final boolean sniff(StreamInput streamInput) throws IOException {
        switch (this.kind) {
            case 0:
                return ((MagicNumberExtractor) this.delegate).sniff(streamInput);
            case 1:
                return ((MagicNumberExtractor) this.delegate).sniff(streamInput);
            default:
                return this.delegate.sniff(streamInput);
        }
    }

    @Override // unnamed.MediaExtractor2
    public final void seek(long position, long timeUs) {
        switch (this.kind) {
            case 0:
                ((MagicNumberExtractor) this.delegate).seek(position, timeUs);
                return;
            case 1:
                ((MagicNumberExtractor) this.delegate).seek(position, timeUs);
                return;
            default:
                this.delegate.seek(position, timeUs);
                return;
        }
    }

    @Override // unnamed.MediaExtractor2
    public final void init(ScheduleSource scheduleSource) {
        switch (this.kind) {
            case 0:
                ((MagicNumberExtractor) this.delegate).init(scheduleSource);
                return;
            case 1:
                ((MagicNumberExtractor) this.delegate).init(scheduleSource);
                return;
            default:
                this.delegate.init(scheduleSource);
                return;
        }
    }

    @Override // unnamed.MediaExtractor2
    public final void release() {
        // Only kind 2 and other kinds from the default branch forward release; for kinds 0 and 1
        // the delegate is left unreleased.
        switch (this.kind) {
            case 0:
            case 1:
                return;
            default:
                this.delegate.release();
                return;
        }
    }

    /**
     * Bit 1 of flags selects the JPEG signature matcher and no other bit is read. Example: flags 3
     * gives JPEG, flags 2 gives the no-op extractor.
     */
    public ImageExtractorWrapper(int flags) {
        this.kind = 2;
        if ((flags & 1) != 0) {
            this.delegate = new MagicNumberExtractor(0xffd8, 2, "image/jpeg");
        } else {
            this.delegate = new NoOpExtractor();
        }
    }

    private final void clearState() {
    }

    private final void resetState() {
    }
}
