/*
 * Joins a listenable future to a ScheduledFuture. Result, completion, cancellation state and
 * listeners come from the listenable delegate, while delay and ordering come from the scheduled
 * one. Cancellation goes to the listenable delegate first and reaches the scheduled future only if
 * that cancel succeeded.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingScheduledFuture extends ForwardingObject implements ScheduledFuture, ListenableDelegate, Future {
    public final ListenableFutureCompat delegate;
    public final ScheduledFuture scheduledDelegate;

    public DelegatingScheduledFuture(ListenableFutureCompat listenableFuture, ScheduledFuture scheduledFuture) {
        super(10);
        this.delegate = listenableFuture;
        this.scheduledDelegate = scheduledFuture;
    }

    public final boolean cancelDelegate(boolean z) {
        return this.delegate.cancel(z);
    }

    @Override
    public final Object getDelegate() {
        return this.delegate;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // If the delegate refuses the cancel, for example because it already completed, false is
        // returned and the scheduled future is left running.
        boolean cancelled = cancelDelegate(mayInterruptIfRunning);
        if (cancelled) {
            this.scheduledDelegate.cancel(mayInterruptIfRunning);
        }
        return cancelled;
    }

    @Override
    public final int compareTo(Object o) {
        // Ordering is delegated to the scheduled future, so o must be a Delayed or a
        // ClassCastException is thrown.
        return this.scheduledDelegate.compareTo((Delayed) o);
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        return this.scheduledDelegate.getDelay(unit);
    }

    @Override
    public final boolean isCancelled() {
        // Cancellation state reflects only the listenable delegate, not the scheduled future.
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        // Both get overloads block on the listenable delegate, so they wait for its result rather
        // than for the scheduled task.
        return this.delegate.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }
}
