// Stand-in for media3's ListenerSet (library insides merged into DispatchRunnable4, HandlerCallback); plain: records queued events.
package unnamed;

import java.util.ArrayList;

public class EventQueue {
    public final ArrayList<Object[]> events = new ArrayList<>();
    /** The listener holders (ValueHolder3), the end-of-iteration event and the handler it posts on. */
    public final java.util.concurrent.CopyOnWriteArraySet<ValueHolder3> holders = new java.util.concurrent.CopyOnWriteArraySet<>();
    public IterationCallback iterationCallback;
    public MessageQueueHelper handlerWrapper;

    public void send(int eventFlag, Object event) {
        events.add(new Object[]{eventFlag, event});
    }
}
