// Stand-in for kotlinx coroutines' ThreadSafeHeap (library insides merged into DelayedTask); plain: items kept ordered by due time.
package unnamed;

import java.util.Arrays;

public class DelayedHeapNode {
    public DelayedTask[] items;
    public int size;

    /** Inserts the task after those due no later; each task's slot is kept in its nanos. */
    public synchronized void insert(DelayedTask task) {
        if (items == null) {
            items = new DelayedTask[4];
        } else if (size == items.length) {
            items = Arrays.copyOf(items, size * 2);
        }
        int at = size;
        while (at > 0 && items[at - 1].compareTo(task) > 0) {
            items[at] = items[at - 1];
            items[at].nanos = at;
            at--;
        }
        items[at] = task;
        task.nanos = at;
        size++;
    }

    public synchronized void removeAt(int index) {
        DelayedTask removed = items[index];
        for (int i = index; i < size - 1; i++) {
            items[i] = items[i + 1];
            items[i].nanos = i;
        }
        items[--size] = null;
        removed.nanos = -1;
    }
}
