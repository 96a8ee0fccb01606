// Stand-in for kotlinx coroutines' LimitedDispatcher (library insides merged into DispatchTask kind 1); plain: its dispatcher and queued tasks.
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public class DispatcherQueue {
    public TaskDispatcher executor;
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    /** The next queued task, or null. */
    public Runnable poll() {
        return queue.poll();
    }
}
