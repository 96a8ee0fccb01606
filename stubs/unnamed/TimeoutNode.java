// Stand-in for okio's AsyncTimeout node (library insides merged into WorkerThread); plain.
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public class TimeoutNode {
    /** Guards the queue of pending timeouts. */
    public static final ReentrantLock lock = new ReentrantLock();
    /** The queue's head; the watchdog stops when it gets it back. */
    public static TimeoutNode head;

    /** Called once this node's deadline has passed. */
    public void timedOut() {
    }
}
