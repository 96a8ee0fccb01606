/*
 * Detects and parses a compressed audio stream by scanning for a sync word. sniff only peeks and
 * never consumes: it first skips any size-prefixed tag blocks at the start, then needs four
 * back-to-back frames, found by jumping from each sync word by that frame's computed size. init
 * registers the reader's tracks on the output, closes track creation and declares the stream
 * unseekable. read2 then feeds raw chunks to the shared AdtsReader, and seek clears hasStarted so
 * that the next read restarts the reader's timestamp at zero.
 */
package unnamed;

public final class AdtsExtractor implements MediaExtractor2 {

    private static final int ADTS_HEADER_SIZE = 10;
    /**
     * Sets the chunk size for each read2 call and the capacity of scratch, so a read never exceeds
     * the buffer.
     */
    private static final int AUDIO_FORMAT_SIZE = 2786;

    public final ByteCursor scratch = new ByteCursor(AUDIO_FORMAT_SIZE);
    public final AdtsReader reader = new AdtsReader();
    public boolean hasStarted;

    @Override
    public boolean sniff(StreamInput input) throws java.io.IOException {
        ByteCursor header = new ByteCursor(ADTS_HEADER_SIZE);
        int position = 0;
        ExtractorInput2 streamInput = (ExtractorInput2) input;
        // Skip any leading ID3 tags
        while (true) {
            streamInput.peekFully(header.data, 0, ADTS_HEADER_SIZE, false);
            header.setPosition(0);
            // Each matching header has its size decoded from bytes 6 to 9. position adds up the
            // 10-byte header plus that size, so two tags of 100 and 50 bytes leave position at
            // 170.
            if (header.readUnsignedInt24() != 4801587) {
                // Resetting the peek buffer and advancing again to position makes the frame scan
                // start right after the last tag, counted from the start of the stream.
                streamInput.peekBufferPosition = 0;
                streamInput.advancePeekPosition(position, false);
                break;
            }
            header.skipBytes(3);
            int tags = header.readSynchSafeInt();
            int skip = 10 + tags;
            position += skip;
            // Only the tag size is advanced here because the 10 header bytes have already been
            // peeked.
            streamInput.advancePeekPosition(tags, false);
        }
        int adtsScan = position;
        int validFramesCount = 0;
        while (true) {
            ExtractorInput2 currentInput = (ExtractorInput2) input;
            currentInput.peekFully(header.data, 0, 6, false);
            header.setPosition(0);
            // A mismatch resets the count of consecutive frames and moves the candidate start one
            // byte further. The scan gives up once 8192 starts past the tags have failed.
            if (header.readUnsignedShort() != 2935) {
                currentInput.peekBufferPosition = 0;
                adtsScan++;
                if (adtsScan - position >= 8192) {
                    return false;
                }
                currentInput.advancePeekPosition(adtsScan, false);
                validFramesCount = 0;
            } else {
                validFramesCount++;
                if (validFramesCount >= 4) {
                    return true;
                }
                byte[] headerData = header.data;
                // Gives the frame size in bytes. When the 5-bit field at the top of byte 5 exceeds
                // 10, the size is the 11-bit value from byte 2's low three bits and byte 3, plus
                // one, times two: 1 and 0 give (256 + 1) * 2 = 514. Otherwise CompatUtils derives
                // it from byte 4's top two bits and its low six bits.
                int frameSize = headerData.length < 6
                        ? -1
                        : ((headerData[5] & 0xF8) >> 3 > 10 ? ((((headerData[2] & 7) << 8) | (headerData[3] & 255)) + 1) * 2 : CompatUtils.computeFrameSize(
                        (headerData[4] & 192) >> 6,
                        headerData[4] & 63));
                if (frameSize == -1) {
                    return false;
                }
                // Six bytes of this frame are already peeked, so only the rest is skipped, which
                // lands on where the next sync word should be.
                int toSkip = frameSize - 6;
                currentInput.advancePeekPosition(toSkip, false);
            }
        }
    }

    @Override
    public void init(ScheduleSource output) {
        DataSpecHolder readingHolder = new DataSpecHolder(0, 1);
        AdtsReader adtsReader = reader;
        adtsReader.createTracks(output, readingHolder);
        CommentAdapterHandler commentAdapterHandler = (CommentAdapterHandler) output;
        commentAdapterHandler.endTracks();
        commentAdapterHandler.seekMap(new UnseekableMap(-9223372036854775807L));
    }

    @Override
    public int read2(StreamInput input, ExtractorReadResult seekPosition) {
        byte[] buffer = scratch.data;
        int bytesRead = ((ExtractorInput2) input).read(buffer, 0, AUDIO_FORMAT_SIZE);
        if (bytesRead == -1) {
            return -1;
        } else {
            scratch.setPosition(0);
            scratch.setLimit(bytesRead);
            // The first read after construction or after seek sets the reader's timestamp to zero.
            if (!hasStarted) {
                reader.timeUs = 0L;
                hasStarted = true;
            }
            reader.consume(scratch);
            // Returns 0 so the caller keeps reading; the -1 above marks the end of input.
            return 0;
        }
    }

    @Override
    public void seek(long position, long timeUs) {
        hasStarted = false;
        reader.seek();
    }

    @Override
    public void release() {
    }

}
