/*
 * A time-ordered task for an event loop's delayed queue: heap holds the scheduled time in
 * nanoseconds that compareTo orders by, and nanos holds the task's index in the queue, starting at
 * -1. schedule adds the task to a DelayedQueue, dispose removes it and marks it with
 * DISPOSED_TASK, and setHeap records the owning queue. Both schedule and dispose lock the task
 * first and then the queue, so the lock order stays the same.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class DelayedTask implements Runnable, Comparable, Disposable {
    /**
     * Holds the owning queue, or DISPOSED_TASK after dispose; once disposed, setHeap refuses to
     * change it and schedule returns 2.
     */
    private volatile Object _heap;
    public long heap;
    public int nanos;

    @Override
    public final int compareTo(Object other) {
        DelayedTask delayed = (DelayedTask) other;
        // Times are compared by their difference, so values that wrap around still order, e.g.
        // Long.MAX_VALUE sorts before Long.MIN_VALUE because the difference overflows to -1.
        long delta = this.heap - delayed.heap;
        if (delta > 0) {
            return 1;
        }
        return delta < 0 ? -1 : 0;
    }

    @Override
    public final void dispose() {
        synchronized (this) {
            Object current = this._heap;
            if (current != EventLoopSymbols.DISPOSED_TASK) {
                DelayedHeapNode queue;
                if (current instanceof DelayedQueue) {
                    queue = (DelayedQueue) current;
                } else {
                    queue = null;
                }
                if (queue != null) {
                    synchronized (queue) {
                        DelayedHeapNode owner;
                        // _heap is read again under the queue lock before removing the task at
                        // index nanos.
                        Object latest = this._heap;
                        if (latest instanceof DelayedHeapNode) {
                            owner = (DelayedHeapNode) latest;
                        } else {
                            owner = null;
                        }
                        if (owner != null) {
                            queue.removeAt(this.nanos);
                        }
                    }
                }
                // Set even when the task was never queued, so a later schedule returns 2.
                this._heap = EventLoopSymbols.DISPOSED_TASK;
            }
        }
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + this.heap + ']';
    }

    public DelayedTask(long timeNanos) {
        this.heap = timeNanos;
        this.nanos = -1;
    }

    // Returns 0 when queued, 1 when the event loop is already completed, 2 when the task was disposed
    public final int schedule(long now, DelayedQueue delayed, DelayedScheduler eventLoop) {
        synchronized (this) {
            if (this._heap == EventLoopSymbols.DISPOSED_TASK) {
                return 2;
            }
            synchronized (delayed) {
                DelayedTask first;
                DelayedTask[] items = delayed.items;
                if (items != null) {
                    first = items[0];
                } else {
                    first = null;
                }
                AtomicReferenceFieldUpdater updater = DelayedScheduler.updater;
                // A closedUpdater value of 0 lets the task be queued; any other value returns 1
                // without adding it.
                if (DelayedScheduler.closedUpdater.get(eventLoop) == 0) {
                    if (first == null) {
                        // With an empty queue timeNow becomes now; otherwise now is capped at the
                        // first task's time and timeNow only moves forward.
                        delayed.timeNow = now;
                    } else {
                        long firstTime = first.heap;
                        if (firstTime - now < 0) {
                            now = firstTime;
                        }
                        if (now - delayed.timeNow > 0) {
                            delayed.timeNow = now;
                        }
                    }
                    long taskTime = this.heap;
                    long queueTime = delayed.timeNow;
                    // A task due before timeNow is moved up to it, e.g. heap 100 with timeNow 150
                    // becomes 150.
                    if (taskTime - queueTime < 0) {
                        this.heap = queueTime;
                    }
                    delayed.add(this);
                    return 0;
                }
                return 1;
            }
        }
    }

    public final void setHeap(DelayedQueue heap) {
        Object disposed = EventLoopSymbols.DISPOSED_TASK;
        if (this._heap == disposed) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        this._heap = heap;
    }
}
