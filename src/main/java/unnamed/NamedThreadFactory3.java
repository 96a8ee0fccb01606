/*
 * Creates threads that wrap each task in a TaggedRunnable bound to this factory. Each thread is
 * named from the prefix and a running counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory3
        implements ThreadFactory {

    public final ReadBufferOp priority;
    public final boolean daemon;
    public final String threadNamePrefix;
    public final ThreadFactory delegate;
    public final AtomicInteger threadCount;

    public NamedThreadFactory3(ThreadFactory delegate, String threadNamePrefix, boolean daemon) {
        ReadBufferOp priority;

        this.priority = priority = ReadBufferOp.DEFAULT;
        AtomicInteger threadCount;

        // getAndIncrement hands each thread a distinct number, starting at 0, even when threads
        // are created concurrently.
        this.threadCount = threadCount = new AtomicInteger();
        this.delegate = delegate;
        this.threadNamePrefix = threadNamePrefix;
        this.daemon = daemon;
    }

    public final Thread newThread(Runnable runnable) {

        final TaggedRunnable r, runnable1;
        r = new TaggedRunnable(26, this, runnable);
        runnable1 = r;

        final Thread thread;

        thread = new WorkerThread(runnable1);
        // Example: prefix "source" yields glide-source-thread-0, then glide-source-thread-1.
        thread.setName("glide-" + this.threadNamePrefix + "-thread-" + this.threadCount.getAndIncrement());

        return thread;

    }
}
