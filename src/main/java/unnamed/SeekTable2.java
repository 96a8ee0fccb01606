/*
 * Seek index for a media track: times holds chunk numbers and offsets holds their byte positions,
 * in arrays of 512 slots, with entryCount the number in use. A time is mapped to a chunk number by
 * dividing it by durationUs / sampleDurationUs, and seekPointsForTimeUs binary-searches times for
 * that number.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class SeekTable2 {
    public final long durationUs;
    public int entryCount;
    public final int fourcc;
    public long lastOffset;
    public final SampleWriter output;
    public long[] offsets;
    public int[] times;
    public final int sampleDurationUs;
    public final int secondaryFourcc;
    public int cursor;
    public int readIndex;
    public int writeIndex;
    public int pendingCount;

    public SeekTable2(int fourcc, int trackType, long durationUs, int sampleDurationUs, SampleWriter output) {
        // trackType must be 1 or 2, otherwise IllegalArgumentException is thrown. Only type 2 gets
        // a secondaryFourcc; type 1 stores -1.
        Preconditions.checkArgument(trackType == 1 || trackType == 2);
        this.durationUs = durationUs;
        this.sampleDurationUs = sampleDurationUs;
        this.output = output;
        // ASCII digits of the stream index, tens digit in the low byte.
        int streamDigits = (((fourcc % 10) + 48) << 8) | ((fourcc / 10) + 48);
        int chunkIdBase = 1667497984;
        if (trackType == 2) {
            this.secondaryFourcc = streamDigits | 0x62640000;
        } else {
            chunkIdBase = 1651965952;
            this.secondaryFourcc = -1;
        }
        // For example, stream index 12 gives (50 << 8) | 49 = 12849, which is ORed into the chunk
        // id base. Indexes above 99 no longer yield two digit characters.
        this.fourcc = chunkIdBase | streamDigits;
        this.lastOffset = -1L;
        this.offsets = new long[512];
        this.times = new int[512];
    }

    public final SeekPoint seekPointAt(int i) {
        // Time is (durationUs / sampleDurationUs) * times[i], dividing first in long math. A
        // durationUs of 10000000 over 250 gives 40000, so chunk 3 maps to 120000 us.
        int chunkTime = this.times[i];
        return new SeekPoint(((this.durationUs * 1) / this.sampleDurationUs) * chunkTime, this.offsets[i]);
    }

    public final SeekPoints seekPointsForTimeUs(long timeUs) {
        // With no entries, both seek points sit at time 0 and lastOffset, which starts at -1.
        if (this.entryCount == 0) {
            SeekPoint seekPoint = new SeekPoint(0L, this.lastOffset);
            return new SeekPoints(seekPoint, seekPoint);
        }
        // Uses the same divisor as seekPointAt, so 130000 us maps to chunk 3; a divisor of 0
        // throws ArithmeticException.
        int i = (int) (timeUs / ((this.durationUs * 1) / this.sampleDurationUs));
        int binarySearch = Util2.binarySearch(this.times, i, true, true);
        // An exact match gives one point twice; otherwise the found point and the next one bracket
        // the target.
        if (this.times[binarySearch] == i) {
            SeekPoint seekPointAt = seekPointAt(binarySearch);
            return new SeekPoints(seekPointAt, seekPointAt);
        }
        SeekPoint seekPointAt2 = seekPointAt(binarySearch);
        int nextIndex = binarySearch + 1;
        if (nextIndex < this.offsets.length) {
            return new SeekPoints(seekPointAt2, seekPointAt(nextIndex));
        }
        return new SeekPoints(seekPointAt2, seekPointAt2);
    }
}
