/*
 * Exposes a ThreadPoolExecutor through the ExecutorService interface. Every method, toString
 * included, forwards its arguments and return value unchanged, so shutdown state and queued tasks
 * belong to the wrapped pool.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ExecutorServiceWrapper implements ExecutorService {
    /**
     * Ten seconds converted to milliseconds, which is 10000.
     */
    public static final long timeoutMs = TimeUnit.SECONDS.toMillis(10L);
    /**
     * Volatile, so a write on one thread is seen by reads on other threads.
     */
    public static volatile int poolCount;
    public final ThreadPoolExecutor executor;

    public ExecutorServiceWrapper(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        // Blocks until the pool terminates, the timeout passes or the thread is interrupted. It
        // returns false on timeout.
        return this.executor.awaitTermination(timeout, unit);
    }

    @Override
    public void execute(Runnable command) {
        this.executor.execute(command);
    }

    @Override
    public boolean isShutdown() {
        return this.executor.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return this.executor.isTerminated();
    }

    @Override
    public void shutdown() {
        this.executor.shutdown();
    }

    @Override
    public List shutdownNow() {
        // Returns the tasks that were queued but never started, and attempts to interrupt running
        // ones.
        return this.executor.shutdownNow();
    }

    @Override
    public String toString() {
        return this.executor.toString();
    }

    @Override
    public List invokeAll(Collection tasks) throws InterruptedException {
        // Blocks until every task finishes. The futures come back in the collection's iteration
        // order.
        return this.executor.invokeAll(tasks);
    }

    @Override
    public Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
        // Returns the result of one task that finished without throwing. It throws
        // ExecutionException if none did.
        return this.executor.invokeAny(tasks);
    }

    @Override
    public Future submit(Runnable task) {
        return this.executor.submit(task);
    }

    @Override
    public List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
        // Tasks still unfinished when the timeout expires are cancelled, and their futures report
        // cancellation.
        return this.executor.invokeAll(tasks, timeout, unit);
    }

    @Override
    public Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.executor.invokeAny(tasks, timeout, unit);
    }

    @Override
    public Future submit(Runnable task, Object result) {
        // The returned future yields the given result once the runnable completes normally.
        return this.executor.submit(task, result);
    }

    @Override
    public Future submit(Callable task) {
        return this.executor.submit(task);
    }
}
