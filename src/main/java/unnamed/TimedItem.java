/*
 * Items grouped under one timestamp and ordered by time alone; Long.compare avoids the overflow
 * that subtracting extreme times could cause.
 */
package unnamed;

import java.util.ArrayList;

public final class TimedItem implements Comparable {
    public long time = -9223372036854775807L;
    public final ArrayList items = new ArrayList<>();

    @Override
    public final int compareTo(Object obj) {
        TimedItem other = (TimedItem) obj;
        return Long.compare(this.time, other.time);
    }
}
