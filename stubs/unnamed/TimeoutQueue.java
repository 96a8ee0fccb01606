// Stand-in for okio's AsyncTimeout queue (library insides merged into WorkerThread); plain.
package unnamed;

public final class TimeoutQueue {
    /** The next node whose deadline passed; no timeouts are queued here, so the head (the watchdog stops). */
    public static TimeoutNode awaitNext() throws InterruptedException {
        return TimeoutNode.head;
    }
}
