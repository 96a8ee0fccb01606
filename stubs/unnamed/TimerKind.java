// Stand-in for Firestore's AsyncQueue.TimerId: names a delayed task on the queue.
package unnamed;

public enum TimerKind {
    INDEX_BACKFILL
}
