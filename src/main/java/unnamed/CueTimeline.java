package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Flattens cue groups into ascending event times, each paired with the cues shown from that time.
 */
public final class CueTimeline implements ByteSourceCallback {
    public static final CueSorter SORTER;

    static {
        CueOrdering ordering = CueOrdering.INSTANCE;
        RetryAction comparator = new RetryAction(18);
        ordering.getClass();
        SORTER = new CueSorter(comparator, ordering);
    }

    public final long[] cueTimes;
    public final pm1 cues;

    public CueTimeline(final ArrayBackedList cueGroups) {
        // Fast path for one group: an unset duration gives one event, otherwise a second event at
        // start + duration with no cues.
        if (cueGroups.size() == 1) {
            le0 group = (le0) ListRetainer.getOnlyElement(cueGroups);
            long start = group.b;
            // This sentinel start is treated as 0, here and in the loop below.
            if (start == -9223372036854775807L) {
                start = 0;
            }
            long j2 = group.c;
            pm1 cues = group.a;
            if (j2 == -9223372036854775807L) {
                this.cues = pm1.u(cues);
                cueTimes = new long[]{start};
                return;
            } else {
                this.cues = pm1.v(cues, pm1.t());
                cueTimes = new long[]{start, start + j2};
                return;
            }
        }

        // At most two events per group; the unused tail stays at Long.MAX_VALUE so the array
        // remains sorted for binary search.
        this.cueTimes = new long[cueGroups.size() * 2];
        Arrays.fill(this.cueTimes, Long.MAX_VALUE);

        ArrayList builder = new ArrayList();
        ArrayBackedList sorted = pm1.x(SORTER, cueGroups);
        int numGroups = 0;
        for (int i = 0; i < sorted.size(); i++) {
            le0 group = (le0) sorted.get(i);
            long start = group.b;
            if (start == -9223372036854775807L) {
                start = 0;
            }
            long duration = group.c;
            long end = start + duration;
            pm1 cues = group.a;
            // Overlaps move the previous event: [0,10) then [5,15) gives times 0, 5, 15 showing
            // group one, group two, then nothing.
            if (numGroups == 0 || cueTimes[numGroups - 1] < start) {
                cueTimes[numGroups] = start;
                builder.add(cues);
                numGroups++;
            } else {
                // A group starting exactly where the previous one ended replaces that empty gap
                // without a warning.
                if (cueTimes[numGroups - 1] == start && ((pm1) builder.get(numGroups - 1)).isEmpty()) {
                    builder.set(numGroups - 1, cues);
                } else {
                    CollectionHelpers.logWarning("Truncating unsupported overlapping cues.");
                    cueTimes[numGroups - 1] = start;
                    builder.set(numGroups - 1, cues);
                }
            }
            if (duration != -9223372036854775807L) {
                cueTimes[numGroups] = end;
                builder.add(pm1.t());
                numGroups++;
            }
        }

        this.cues = pm1.n(builder);
    }

    @Override
    public int getIndexForTime(long timeUs) {
        int index = Util2.binarySearchCeil(cueTimes, timeUs, false);
        // Padded entries beyond the real events give -1.
        return index < cues.size() ? index : -1;
    }

    @Override
    public long getEventTime(int index) {
        Preconditions.checkArgument(index < cues.size());
        return cueTimes[index];
    }

    @Override
    public int getEventTimeCount() {
        return cues.size();
    }

    @Override
    public List getCuesAtTime(long timeUs) {
        int index = Util2.binarySearchFloor(cueTimes, timeUs, false);
        // -1 means the time is before the first event, so no cues are shown.
        return index == -1 ? pm1.t() : (List) cues.get(index);
    }
}
