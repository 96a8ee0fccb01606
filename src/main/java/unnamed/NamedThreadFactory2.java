/*
 * Wraps another ThreadFactory and adjusts each thread it makes. When a name format is set, the
 * thread is named by formatting it with the next counter value, and when the daemon flag is set it
 * is applied. A null format or a null daemon flag leaves the delegate's choice in place.
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final AtomicLong counter;
    public final Boolean daemon;
    public final ThreadFactory delegate;
    public final String nameFormat;

    public NamedThreadFactory2(ThreadFactory threadFactory, String nameFormat, AtomicLong atomicLong, Boolean daemon) {
        this.delegate = threadFactory;
        this.nameFormat = nameFormat;
        this.counter = atomicLong;
        this.daemon = daemon;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.delegate.newThread(runnable);
        // A delegate that returns null fails here with NullPointerException.
        Objects.requireNonNull(thread);
        String format = this.nameFormat;
        if (format != null) {
            Object[] formatArgs = new Object[1];
            AtomicLong atomicLong = this.counter;
            // The counter must be non-null whenever a format is given.
            Objects.requireNonNull(atomicLong);
            // getAndIncrement gives each thread its own number even when threads are made at the
            // same time; with the format worker-%d and the counter at 0, the first two threads
            // become worker-0 and worker-1.
            formatArgs[0] = Long.valueOf(atomicLong.getAndIncrement());
            // Locale.ROOT keeps the formatted digits the same whatever the device locale is.
            thread.setName(String.format(Locale.ROOT, format, formatArgs));
        }
        Boolean isDaemon = this.daemon;
        if (isDaemon != null) {
            thread.setDaemon(isDaemon.booleanValue());
        }
        return thread;
    }
}
