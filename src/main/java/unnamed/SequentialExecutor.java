/*
 * Runs submitted tasks one after another on a delegate executor by putting them in a shared queue
 * and handing a single drain task to the delegate. Queue and state changes are made while holding
 * the queue's lock. In states 3 and 4 a new task is only queued. Otherwise it is wrapped and
 * queued, the state becomes 2, and the drainer is submitted.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final Executor delegate;
    public final ArrayDeque queue = new ArrayDeque();
    public int runState = 1;
    public long runSequence = 0;
    public final DispatchTask drainer = new DispatchTask(this);

    public SequentialExecutor(Executor delegate) {
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
    }

    @Override
    public final void execute(Runnable task) {
        long j;
        QueuedTask queuedTask;
        Preconditions.checkNotNull(task);
        ArrayDeque arrayDeque = queue;
        synchronized (arrayDeque) {
            int i = runState;
            if (i != 4) {
                if (i != 3) {
                    // The run sequence is captured before submitting so the final check can tell
                    // whether it changed in between.
                    j = runSequence;
                    queuedTask = new QueuedTask(2, task);
                    arrayDeque.add(queuedTask);
                    runState = 2;
                } else {
                    arrayDeque.add(task);
                    return;
                }
            } else {
                arrayDeque.add(task);
                return;
            }
        }
        try {
            delegate.execute(drainer);
        } catch (RuntimeException | Error t) {
            synchronized (arrayDeque) {
                int i = runState;
                // On failure the wrapped task is taken back only while the state is still 1 or 2.
                // Any other error, or a rejection after that removal, is rethrown.
                boolean removed = (i == 1 || i == 2) && arrayDeque.removeLastOccurrence(queuedTask);
                // A rejection is swallowed when the task is no longer queued or a worker is already running
                if (!(t instanceof RejectedExecutionException) || removed) {
                    throw t;
                }
            }
            return;
        }
        if (runState != 2) {
            return;
        }
        synchronized (arrayDeque) {
            // The state moves from 2 to 3 only if neither it nor the run sequence changed since
            // this task was queued.
            if (runSequence == j && runState == 2) {
                runState = 3;
            }
        }
    }

    @Override
    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + delegate + "}";
    }

}
