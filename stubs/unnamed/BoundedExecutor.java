// Stand-in for a library's semaphore-bounded executor: runs queued tasks while permits are free.
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

public class BoundedExecutor implements Executor {
    public final Object semaphore;
    private final Executor delegate;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public BoundedExecutor(int permits, Executor delegate) {
        this.semaphore = new Semaphore(permits);
        this.delegate = delegate;
    }

    public BoundedExecutor(Executor delegate, int permits) {
        this(permits, delegate);
    }

    @Override
    public synchronized void execute(Runnable command) {
        queue.add(command);
        drain();
    }

    public synchronized void drain() {
        Semaphore permits = (Semaphore) semaphore;
        while (!queue.isEmpty() && permits.tryAcquire()) {
            delegate.execute(new DispatchRunnable(8, this, queue.poll()));
        }
    }
}
