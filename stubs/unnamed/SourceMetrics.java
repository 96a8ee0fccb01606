// Stand-in for Firebase datatransport's LogSourceMetrics (library insides merged into MultiTask); plain.
package unnamed;

import java.util.List;

public final class SourceMetrics {
    public final String logSource;
    public final List droppedEvents;

    public SourceMetrics(String logSource, List droppedEvents) {
        this.logSource = logSource;
        this.droppedEvents = droppedEvents;
    }
}
