package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** A {@link ThreadFactory} that uses a specified thread name when creating new threads. */
public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String name;

    public NamedThreadFactory(String name) {
        this.delegate = Executors.defaultThreadFactory();
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        QueuedTask task = new QueuedTask(3, runnable);
        Thread thread = this.delegate.newThread(task);
        // Every thread from one factory gets the same name, so threads cannot be told apart by
        // name.
        thread.setName(this.name);
        return thread;
    }
}
