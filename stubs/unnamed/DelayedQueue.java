// Stand-in for kotlinx coroutines' EventLoopImplBase.DelayedTaskQueue (library insides merged into DelayedTask); plain.
package unnamed;

public final class DelayedQueue extends DelayedHeapNode {
    public long timeNow;

    public DelayedQueue(long timeNow) {
        this.timeNow = timeNow;
    }

    public void add(DelayedTask task) {
        task.setHeap(this);
        insert(task);
    }
}
