/*
 * Creates threads through the default factory, wrapping each task in QueuedTask with tag 3 and
 * naming the threads prefix[0], prefix[1] and so on. The atomic counter keeps the numbers unique
 * even when newThread is called from several threads at once.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory4 implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger();
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String namePrefix;

    public NamedThreadFactory4(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread newThread = this.defaultFactory.newThread(new QueuedTask(3, r));
        newThread.setName(this.namePrefix + "[" + this.threadCounter.getAndIncrement() + "]");
        return newThread;
    }
}
