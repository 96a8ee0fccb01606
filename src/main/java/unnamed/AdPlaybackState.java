/*
 * Holds the state of one ad group: its position, its declared and original ad counts, and per-ad
 * state, media info and duration arrays that share indexes. The with-methods never write into this
 * instance's arrays. They build grown copies and return a new AdPlaybackState, though an array
 * whose length already fits may be shared between the old and new instances. States 0 and 1 are
 * the only values nextPendingAdIndex stops at, and the only ones withAdState may change to a
 * different state. The uris array is derived from mediaInfos in the constructor and is left out of
 * equals and hashCode.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import com.google.android.gms.common.internal.Preconditions;

public final class AdPlaybackState {

    /**
     * Group position, carried unchanged into every copy made by the with-methods.
     */
    public final long timeUs;

    /**
     * Declared ad count. At -1 withAdState accepts any index; otherwise indexes must be below it.
     */
    public final int count;

    public final int originalCount;

    /**
     * Its length is not checked against states; only the states and mediaInfos pair is
     * length-checked.
     */
    public final long[] durationsUs;

    public final AdMediaInfo[] mediaInfos;

    public final int[] states;

    /**
     * Derived per index from mediaInfos, null where the media info is null.
     */
    public final Uri[] uris;

    static {
        IndexLists.of(0, 1, 2, 3, 4);
        Util2.toRadixString(5);
        Util2.toRadixString(6);
        Util2.toRadixString(7);
        Util2.toRadixString(8);
    }

    /**
     * Stores the given arrays without copying them, so callers must not change them afterwards.
     */
    public AdPlaybackState(
            long timeUs,
            int count,
            int originalCount,
            int[] states,
            AdMediaInfo[] mediaInfos,
            long[] durationsUs) {
        // states and mediaInfos must have the same length.
        Preconditions.checkArgument(states.length == mediaInfos.length);
        this.timeUs = timeUs;
        this.count = count;
        this.originalCount = originalCount;
        this.states = states;
        this.mediaInfos = mediaInfos;
        this.durationsUs = durationsUs;
        this.uris = new Uri[mediaInfos.length];
        for (int i = 0; i < uris.length; i++) {
            uris[i] = mediaInfos[i] == null ? null : mediaInfos[i].mediaItem.uri;
        }
    }


    /**
     * Creates an empty group with no ads and count -1.
     */
    public AdPlaybackState(long timeUs) {
        this(timeUs, /* count= */ -1, /* originalCount= */ -1, new int[0], new AdMediaInfo[0], new long[0]);
    }

    /**
     * Returns a copy grown to max(adCount, current length), and the input array is not modified.
     * For example, [10, 20] with adCount 4 gives [10, 20, unset, unset], while adCount 1 returns a
     * plain copy of length 2.
     */
    public static long[] expandDurationsUs(long[] durationsUs, int adCount) {
        int currentAdCount = durationsUs.length;
        adCount = Math.max(adCount, currentAdCount);
        durationsUs = java.util.Arrays.copyOf(durationsUs, adCount);
        // Marks the added durations as unset.
        java.util.Arrays.fill(durationsUs, currentAdCount, adCount, -9223372036854775807L);
        return durationsUs;
    }

    /**
     * Scans forward from lastPlayedAdIndex + 1 and returns the first index in state 0 or 1, or the
     * end index when none is found. With states [2, 0, 3], -1 gives 1 and 1 gives 3. Pass -1 to
     * search from the start; an index past the end comes back as lastPlayedAdIndex + 1.
     */
    public final int nextPendingAdIndex(int lastPlayedAdIndex) {
        int index = lastPlayedAdIndex + 1;
        for (; index < states.length; index++) {
            int state = states[index];
            if (state == 0 || state == 1) {
                return index;
            }
        }
        return index;
    }

    /**
     * Returns a copy whose count is adCount, with states grown to at least that length using 0 for
     * new entries; durations grow through expandDurationsUs.
     */
    public final AdPlaybackState withAdCount(int adCount) {
        int currentAdCount = states.length;
        int newAdCount = Math.max(adCount, currentAdCount);
        int[] states = java.util.Arrays.copyOf(this.states, newAdCount);
        java.util.Arrays.fill(states, currentAdCount, newAdCount, 0);
        long[] durationsUs = expandDurationsUs(this.durationsUs, adCount);
        AdMediaInfo[] mediaInfos = java.util.Arrays.copyOf(this.mediaInfos, adCount);
        return new AdPlaybackState(
                timeUs,
                adCount,
                originalCount,
                states,
                mediaInfos,
                durationsUs);
    }

    /**
     * Returns a copy with the ad at adIndex set to adState, growing states to adIndex + 1 with new
     * entries set to 0. Durations grow with unset entries and media infos with null entries. The
     * states array is always copied, but durations and media infos that already have the right
     * length are shared.
     */
    public final AdPlaybackState withAdState(
            int adState, int adIndex) {
        // With a known count the index must be below it; count -1 skips this bound.
        Preconditions.checkArgument(count == -1 || adIndex < count);
        int[] states = this.states;
        int currentCount = states.length;
        int newAdCount = Math.max(adIndex + 1, currentCount);
        int[] statesCopy = java.util.Arrays.copyOf(this.states, newAdCount);
        java.util.Arrays.fill(statesCopy, currentCount, newAdCount, 0);
        long[] durationsCopy = this.durationsUs;
        if (durationsCopy.length != statesCopy.length) {
            durationsCopy = expandDurationsUs(this.durationsUs, statesCopy.length);
        }
        AdMediaInfo[] mediaInfosCopy = this.mediaInfos;
        if (mediaInfosCopy.length != statesCopy.length) {
            mediaInfosCopy = java.util.Arrays.copyOf(this.mediaInfos, statesCopy.length);
        }

        // Only an ad in state 0 or 1 may change state, and re-setting the same state also passes.
        // So an ad in state 2 accepts adState 2 but fails the check for adState 3.
        int currentAdState = statesCopy[adIndex];
        Preconditions.checkArgument(currentAdState == 0
                        || currentAdState == 1
                        || currentAdState == adState);
        statesCopy[adIndex] = adState;
        return new AdPlaybackState(
                timeUs,
                count,
                originalCount,
                statesCopy,
                mediaInfosCopy,
                durationsCopy);
    }

    /**
     * Compares every field except uris, which follows from mediaInfos, and compares arrays element
     * by element.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AdPlaybackState that = (AdPlaybackState) o;
        return timeUs == ((AdPlaybackState) o).timeUs
                && count == that.count
                && originalCount == that.originalCount
                && java.util.Arrays.equals(mediaInfos, that.mediaInfos)
                && java.util.Arrays.equals(states, that.states)
                && java.util.Arrays.equals(durationsUs, that.durationsUs);
    }

    /**
     * Hashes the same fields equals compares, folding each in with a factor of 31, so equal
     * instances give equal hashes. The final zero term adds nothing.
     */
    @Override
    public final int hashCode() {
        int result = (count * 31 + originalCount) * 31;
        long timeUs = this.timeUs;
        int withMediaInfos = (Arrays.hashCode(mediaInfos) + (result + (int) (timeUs ^ timeUs >>> 32)) * 31) * 31;
        int withStates = (Arrays.hashCode(states) + withMediaInfos) * 31;
        return ((Arrays.hashCode(durationsUs) + withStates) * 31 + (int) 0L) * 31;
    }
}
