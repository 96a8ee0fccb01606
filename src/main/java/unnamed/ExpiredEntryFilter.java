package unnamed;

import java.util.Map;
import java.util.function.Predicate;

/** Matches de-dup entries older than the 4 s window, which can no longer hold back a notification. */
public final class ExpiredEntryFilter implements Predicate<Map.Entry<String, Long>> {
    public final long now;

    public ExpiredEntryFilter(long now) {
        this.now = now;
    }

    @Override
    public boolean test(Map.Entry<String, Long> entry) {
        return now - entry.getValue() >= 4000;
    }
}
