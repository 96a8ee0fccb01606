// Stand-in for Firestore's AsyncQueue.TimerId: names a delayed task on the queue.
package unnamed;

public enum TimerKind {
    INDEX_BACKFILL,
    CONNECTIVITY_ATTEMPT_TIMER,
    HEALTH_CHECK_TIMEOUT,
    GARBAGE_COLLECTION
}
