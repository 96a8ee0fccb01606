/*
 * Turns a list of timed cue groups into a sorted timeline of event times, each paired with the
 * cues that apply from that time until the next event. A single group is stored directly as one or
 * two events. Several groups are sorted with SORTER and merged, with an empty cue list inserted at
 * each group's end time. Lookups binary-search cueTimes: getCues takes the floor index and
 * getNextEventTimeIndex the ceiling index. cueTimes may contain unused Long.MAX_VALUE slots beyond
 * cues.size(), so cues.size() bounds every valid index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.google.android.gms.common.internal.Preconditions;

public final class CueTimeline implements ByteSourceCallback {
    /**
     * Built from RetryAction(18) as the comparator together with natural ordering; it decides the
     * order in which groups are merged.
     */
    public static final CueSorter SORTER;

    static {
        Ordering ordering = Ordering.NATURAL;
        RetryAction comparator = new RetryAction(18);
        ordering.getClass();
        SORTER = new CueSorter(comparator, ordering);
    }

    public final long[] cueTimes;
    public final ImmutableSequence cues;

    public CueTimeline(final ArrayBackedList cueGroups) {
        if (cueGroups.size() == 1) {
            CuesWithTiming group = (CuesWithTiming) ListRetainer.getOnlyElement(cueGroups);
            long start = group.startTimeUs;
            // A start equal to this sentinel is read as time 0.
            if (start == -9223372036854775807L) {
                start = 0;
            }
            long j2 = group.durationUs;
            List cues = group.cues;
            // A duration equal to the sentinel adds no end event, so the timeline holds only the
            // start time.
            if (j2 == -9223372036854775807L) {
                this.cues = ImmutableSequence.of(cues);
                cueTimes = new long[]{start};
                return;
            } else {
                // Example: start 1000 and duration 500 give cueTimes [1000, 1500], with the cues
                // at index 0 and an empty list at index 1. getCues(1200) returns the cues, and
                // getCues(1600) returns nothing.
                this.cues = ImmutableSequence.of(cues, ImmutableSequence.of());
                cueTimes = new long[]{start, start + j2};
                return;
            }
        }

        // Two slots per group is the most the loop can use, one start and one end each. Filling
        // with Long.MAX_VALUE keeps any unused tail slots sorted above every real time for the
        // binary searches.
        this.cueTimes = new long[cueGroups.size() * 2];
        Arrays.fill(this.cueTimes, Long.MAX_VALUE);

        ArrayList builder = new ArrayList();
        ArrayBackedList sorted = ImmutableSequence.sortedCopyOf(SORTER, cueGroups);
        int numGroups = 0;
        for (int i = 0; i < sorted.size(); i++) {
            CuesWithTiming group = (CuesWithTiming) sorted.get(i);
            long start = group.startTimeUs;
            if (start == -9223372036854775807L) {
                start = 0;
            }
            long duration = group.durationUs;
            long end = start + duration;
            List cues = group.cues;
            // A group that starts after the last recorded event opens a new event.
            if (numGroups == 0 || cueTimes[numGroups - 1] < start) {
                cueTimes[numGroups] = start;
                builder.add(cues);
                numGroups++;
            } else {
                // A group that starts exactly at a preceding empty end marker replaces that marker
                // with its cues, so back-to-back groups share one event. Example: [0,100) followed
                // by [100,200) gives times [0, 100, 200] rather than two entries at 100.
                if (cueTimes[numGroups - 1] == start && ((List) builder.get(numGroups - 1)).isEmpty()) {
                    builder.set(numGroups - 1, cues);
                } else {
                    // Any other overlap overwrites the last event: its time becomes this start and
                    // its cues are replaced, which cuts off the earlier group's cues.
                    CollectionHelpers.logWarning("Truncating unsupported overlapping cues.");
                    cueTimes[numGroups - 1] = start;
                    builder.set(numGroups - 1, cues);
                }
            }
            // Only a group with a known duration adds an end event carrying an empty cue list.
            if (duration != -9223372036854775807L) {
                cueTimes[numGroups] = end;
                builder.add(ImmutableSequence.of());
                numGroups++;
            }
        }

        this.cues = ImmutableSequence.copyOf(builder);
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        int index = Util2.binarySearchCeil(cueTimes, timeUs, false);
        // Indices at or past cues.size() fall on the Long.MAX_VALUE padding and are reported as
        // -1, meaning there is no next event.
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
    public List getCues(long timeUs) {
        int index = Util2.binarySearchFloor(cueTimes, timeUs, false);
        // -1 means timeUs lies before the first event, so an empty list is returned.
        return index == -1 ? ImmutableSequence.of() : (List) cues.get(index);
    }
}
