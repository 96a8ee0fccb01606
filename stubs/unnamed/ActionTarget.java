// Stand-in for a media3 media-source event target (library insides merged into CompositeCallback, ActionConsumer, MessageUploadCallback, SingleItemMediaSource); plain.
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActionTarget {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public int windowIndex;
    public ItemPosition mediaPeriodId;

    /** Removes every entry registered for the listener (entries are ListenerEntry or ActionListener). */
    public void removeListener(Object listener) {
        for (Object entry : listeners) {
            if ((entry instanceof ListenerEntry && ((ListenerEntry) entry).listener == listener)
                    || (entry instanceof ActionListener && ((ActionListener) entry).listener == listener)) {
                listeners.remove(entry);
            }
        }
    }
}
