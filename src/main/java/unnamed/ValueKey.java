/*
 * Holds an immutable key of ten values: a start and an end, each with a time, a Timeline, int
 * flags and an ItemPosition, plus two further longs. Equality and hashing use all ten fields, so
 * equal keys find the same entry in hash-based collections.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ValueKey {
    public final long startTime;
    public final Timeline startValue;
    public final int startFlags;
    public final ItemPosition startBound;

    public final long endTime;
    public final Timeline endValue;
    public final int endFlags;
    public final ItemPosition endBound;

    public final long lastTime;
    public final long lastUpdate;

    public ValueKey(long startTime, Timeline startValue, int startFlags, ItemPosition startBound, long endTime, Timeline endValue, int endFlags, ItemPosition endBound, long lastTime, long lastUpdate) {
        this.startTime = startTime;
        this.startValue = startValue;
        this.startFlags = startFlags;
        this.startBound = startBound;
        this.endTime = endTime;
        this.endValue = endValue;
        this.endFlags = endFlags;
        this.endBound = endBound;
        this.lastTime = lastTime;
        this.lastUpdate = lastUpdate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ValueKey y = (ValueKey) obj;
        // Primitives are compared with ==, and object fields go through Objects.equals. A key stays usable
        // in hash maps only while its contained objects keep their equality.
        return this.startTime == y.startTime && this.startFlags == y.startFlags && this.endTime == y.endTime && this.endFlags == y.endFlags && this.lastTime == y.lastTime && this.lastUpdate == y.lastUpdate && Objects.equals(this.startValue, y.startValue) && Objects.equals(this.startBound, y.startBound) && Objects.equals(this.endValue, y.endValue) && Objects.equals(this.endBound, y.endBound);
    }

    /**
     * Uses the same ten fields as equals, boxing the primitives, so equal keys always produce
     * equal hashes.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Long.valueOf(this.startTime), this.startValue, Integer.valueOf(this.startFlags), this.startBound, Long.valueOf(this.endTime), this.endValue, Integer.valueOf(this.endFlags), this.endBound, Long.valueOf(this.lastTime), Long.valueOf(this.lastUpdate)});
    }
}
