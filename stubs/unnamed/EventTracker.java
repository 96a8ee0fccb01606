// Stand-in for the download/progress tracking library's tracker: records start, progress, stop and completion of a load.
package unnamed;

public class EventTracker {
    public final EventContext context;
    public final EventListener listener;
    public final CallbackDispatcher dispatcher;
    public boolean started;
    public boolean completed;
    public long progress;

    public EventTracker(EventContext context, EventListener listener, CallbackDispatcher dispatcher) {
        this.context = context;
        this.listener = listener;
        this.dispatcher = dispatcher;
    }

    public void start() {
        this.started = true;
    }

    public void onStop() {
        this.started = false;
    }

    public void updateProgress(EventItem item, long value) {
        this.progress = value;
    }

    public void onComplete() {
        this.completed = true;
        this.started = false;
    }
}
