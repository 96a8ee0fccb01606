package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Lock-free ring buffer of 128 task slots.
 * Tasks are written at [producerIndex] and taken at [consumerIndex]; the buffer is full when the
 * producer is 127 slots ahead of the consumer. Tasks may also be stolen from a given slot by
 * compare-and-set.
 */
public final class TaskQueue {
    private static final int MASK = 127;

    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(TaskQueue.class, Object.class, "lastScheduledTask");

    private volatile Object lastScheduledTask = null;

    public static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "producerIndex");

    private volatile int producerIndex = 0;

    public static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "consumerIndex");

    private volatile int consumerIndex = 0;

    // 缓存中阻塞任务的数量
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "blockingTasksInBuffer");

    private volatile int blockingTasksInBuffer = 0;

    /**
     * Buffer 充当实际的任务缓存
     */
    public final AtomicReferenceArray buffer = new AtomicReferenceArray(MASK + 1);

    /**
     * Returns: null if task is added, or task that wasn't added otherwise
     */
    public final SchedulerTask addTask(SchedulerTask task) {
        // Full at 127 pending tasks: producer 130 and consumer 3 differ by 127, so the task is
        // handed back.
        if (producerIndexUpdater.get(this) - consumerIndexUpdater.get(this) == MASK) {
            return task;
        }

        // The blocking count rises before the task is published, so stealers and pollers never
        // push it below the true number.
        if (task.taskContext.taskMode == 1) blockingTasksInBufferUpdater.incrementAndGet(this);
        // pollTask advances consumerIndex before clearing the slot, so the slot at this index may
        // still hold the old task briefly.
        int index = producerIndexUpdater.get(this) & MASK;
        // Wait until a consumer has cleared the slot
        while (buffer.get(index) != null) {
            Thread.yield();
        }
        buffer.lazySet(index, task);
        // The index advances only after the slot is written. A poller that sees the new index will
        // find the task or a later null.
        producerIndexUpdater.incrementAndGet(this);
        return null;
    }

    public final SchedulerTask pollTask() {
        while (true) {
            int consumer = consumerIndexUpdater.get(this);
            if (consumer - producerIndexUpdater.get(this) == 0) return null;
            int slot = consumer & MASK;

            // Winning the CAS claims this slot. Losers retry with the fresh index.
            if (consumerIndexUpdater.compareAndSet(this, consumer, consumer + 1)) {
                Object result = buffer.getAndSet(slot, null);
                // A null slot means the task was stolen after the index was read. The claim is
                // spent and the loop moves on.
                if (result == null) continue;
                SchedulerTask task = (SchedulerTask) result;
                if (((SchedulerTask) result).taskContext.taskMode == 1) blockingTasksInBufferUpdater.decrementAndGet(this);
                return task;
            }
        }
    }

    /**
     * Takes the task at [index] if its blocking mode matches [isBlockTask]
     */
    public final SchedulerTask stealTaskAt(int index, boolean isBlockTask) {
        int realIndex = index & MASK;
        Object result = buffer.get(realIndex);
        SchedulerTask task;
        if (result == null) return null; //如果Buffer的任务为空，则返回null
        // A task is taken only when its blocking mode matches the request, so the blocking count
        // stays accurate.
        if (((SchedulerTask) result).taskContext.taskMode == 1 == isBlockTask) task = (SchedulerTask) result;
        else return null;
        // The CAS is retried while the same task still sits in the slot. Once it is gone, another
        // thread took it.
        do {
            if (buffer.compareAndSet(realIndex, task, null)) {
                if (isBlockTask) blockingTasksInBufferUpdater.decrementAndGet(this);
                return task;
            }
        } while (buffer.get(realIndex) == task);
        return null;
    }
}
