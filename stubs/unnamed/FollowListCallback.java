// Stand-in for media3's analytics event lambda carrying decoder counters (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

public class FollowListCallback extends StatusAction {
    public final Object eventTime;
    public final EventCounters counters;

    public FollowListCallback(Object eventTime, int kind) {
        this(eventTime, null, kind);
    }

    public FollowListCallback(Object eventTime, EventCounters counters, int kind) {
        super(kind);
        this.eventTime = eventTime;
        this.counters = counters;
    }
}
