// Stand-in for kotlinx coroutines' BufferedChannel (library insides merged into ChannelSegment); plain: its counters, close flag and undelivered-element handler.
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public class Channel {
    public volatile long senders;
    public volatile long receivers;
    public volatile boolean closedForSend;
    /** The undelivered-element handler, or null. */
    public ContinuationContext onEachContext;

    public static final AtomicLongFieldUpdater<Channel> SENDERS_UPDATER = AtomicLongFieldUpdater.newUpdater(Channel.class, "senders");
    public static final AtomicLongFieldUpdater<Channel> RECEIVERS_UPDATER = AtomicLongFieldUpdater.newUpdater(Channel.class, "receivers");

    public boolean isClosedForSend() {
        return closedForSend;
    }
}
