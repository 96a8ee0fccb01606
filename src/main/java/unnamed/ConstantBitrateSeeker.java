/*
 * Maps playback times to byte offsets for a stream with a fixed bitrate, treating the data after
 * the first frame as a linear timeline. The constructor derives the data length and the total
 * duration once. getEntry then turns a target time into one or two block-aligned seek points
 * around it. When the length is unknown and the stream is not flagged constant-bitrate, it falls
 * back to a single point at the data start.
 */
package unnamed;

public class ConstantBitrateSeeker implements AvailabilityProbe {
    public final long inputLength;
    public final int bitrate;
    public final boolean isCbr;
    public final long durationUs;
    public final long dataStart;
    public final int blockSize;
    public final long dataEndMinusStart;

    public ConstantBitrateSeeker(long inputLength, long firstFramePosition, int bitrate, int blockSize, boolean isCbr) {
        this.inputLength = inputLength;
        this.dataStart = firstFramePosition;
        // A block size of -1 is replaced by 1, so positions align to single bytes and the later
        // divisions and multiplications never use -1.
        this.blockSize = blockSize == -1 ? 1 : blockSize;
        this.bitrate = bitrate;
        this.isCbr = isCbr;
        // -1 marks an unknown length
        if (inputLength == -1L) {
            this.dataEndMinusStart = -1L;
            // Long.MIN_VALUE + 1 is stored as the duration whenever the input length is -1.
            this.durationUs = -9223372036854775807L;
        } else {
            // Example: 160000 data bytes at 128000 bits per second give 160000 * 8000000 / 128000
            // = 10000000 us, ten seconds; a negative data length counts as 0.
            this.dataEndMinusStart = inputLength - firstFramePosition;
            // 8000000 = 8 bits per byte * 1000000 microseconds per second
            this.durationUs = (Math.max(0L, this.dataEndMinusStart) * 8000000L) / bitrate;
        }
    }

    @Override
    public final boolean isAvailable() {
        return this.dataEndMinusStart != -1L || this.isCbr;
    }

    @Override
    public final SeekPoints getEntry(long timeUs) {
        long dataEndMinusStart = this.dataEndMinusStart;
        long dataStart = this.dataStart;
        if (dataEndMinusStart == -1L && !this.isCbr) {
            SeekPoint singleSeekPoint = new SeekPoint(0L, dataStart);
            return new SeekPoints(singleSeekPoint, singleSeekPoint);
        }

        // Example: bitrate 128000 and timeUs 1000000 give 16000 bytes; with a 417-byte block this
        // rounds down to 38 * 417 = 15846.
        long bytesBeforeTarget = (this.bitrate * timeUs) / 8000000L;
        int blockSize = this.blockSize;
        long blockAlignedPosition = (bytesBeforeTarget / blockSize) * blockSize;

        if (dataEndMinusStart != -1L) {
            // Clamps to the start of the last whole block so the point stays inside the data; with
            // data shorter than one block this goes negative and the max below pulls it back to
            // dataStart.
            blockAlignedPosition = Math.min(blockAlignedPosition, dataEndMinusStart - blockSize);
        }

        long seekPosition = dataStart + Math.max(blockAlignedPosition, 0L);
        long currentRelativePosition = Math.max(0L, seekPosition - dataStart);
        // Time is recomputed from the aligned position, so it is at or before the requested time.
        long seekTimeUs = (currentRelativePosition * 8000000L) / this.bitrate;
        SeekPoint currentSeekPoint = new SeekPoint(seekTimeUs, seekPosition);

        // One point suffices when the length is unknown, when the aligned time already reaches the
        // target, or when a following block would reach the input end.
        if (dataEndMinusStart == -1L || seekTimeUs >= timeUs || seekPosition + blockSize >= this.inputLength) {
            return new SeekPoints(currentSeekPoint, currentSeekPoint);
        }

        // Otherwise the following block gives a second point, so the pair brackets the target
        // time.
        long nextPosition = seekPosition + blockSize;
        long nextRelativePosition = Math.max(0L, nextPosition - dataStart);
        long nextTimeUs = (nextRelativePosition * 8000000L) / this.bitrate;
        SeekPoint nextSeekPoint = new SeekPoint(nextTimeUs, nextPosition);
        return new SeekPoints(currentSeekPoint, nextSeekPoint);
    }

    @Override
    public final long getTimestampMillis() {
        // Returns the constructor's duration in microseconds, or the unknown-length marker.
        return this.durationUs;
    }
}
