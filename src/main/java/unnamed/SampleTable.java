/*
 * Holds one media track's per-sample offsets, sizes, timestamps and flags as parallel arrays
 * indexed by sample number. It also finds the next sync sample at or after a given time.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class SampleTable {
    public final MediaTrack track;
    public final long[] offsets;
    public final int[] sizes;
    public final int maximumSize;
    public final long[] timestamps;
    public final int[] flags;
    public final long durationUs;
    public final int sampleCount;

    public SampleTable(MediaTrack track, long[] offsets, int[] sizes, int maximumSize, long[] timestamps, int[] flags, long durationUs) {
        // All four arrays must share one length, and that length becomes sampleCount.
        Preconditions.checkArgument(sizes.length == timestamps.length);
        Preconditions.checkArgument(offsets.length == timestamps.length);
        Preconditions.checkArgument(flags.length == timestamps.length);
        this.track = track;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timestamps = timestamps;
        this.flags = flags;
        this.durationUs = durationUs;
        this.sampleCount = offsets.length;
        if (flags.length > 0) {
            final int n = flags.length - 1;
            // Sets bit 0x20000000 on the last sample's flags, writing into the caller's array,
            // which is stored without being copied.
            flags[n] |= 536870912;
        }
    }

    public int getNextSyncSampleIndex(final long n) {
        // Scanning starts at the index Util2.binarySearchCeil returns for n and moves forward to
        // the first sample with flag bit 0x1. If no such sample exists, the method returns -1.
        for (int i = Util2.binarySearchCeil(this.timestamps, n, true); i < this.timestamps.length; ++i) {
            if ((this.flags[i] & 0x1) != 0x0) {
                return i;
            }
        }
        return -1;
    }
}
