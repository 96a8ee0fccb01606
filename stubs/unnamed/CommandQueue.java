// Stand-in for media3's DefaultAnalyticsCollector (library insides merged into DispatchRunnable4); plain: records sent events.
package unnamed;

import android.util.Pair;

import java.util.ArrayList;

public class CommandQueue {
    public Pair tracker;
    public final ArrayList<Object[]> sent = new ArrayList<>();
    public final CommandNotifier notifier = new CommandNotifier();
    private int lastId;
    public MediaClock clock;

    public CommandQueue() {
    }

    public CommandQueue(MediaClock clock) {
        this.clock = clock;
    }

    public int nextId() {
        return ++lastId;
    }

    public Object resolveItem(ItemPosition position) {
        return position;
    }

    public void enqueue(Object eventTime, int eventFlag, StatusAction action) {
        sent.add(new Object[]{eventTime, eventFlag, action});
    }

    /** The event time of the playing period; none is tracked here. */
    public Object currentEventTime() {
        return null;
    }

    public void sendEvent(Object eventTime, int eventFlag, Object event) {
        sent.add(new Object[]{eventTime, eventFlag, event});
    }
}
