/*
 * A Runnable whose run calls one of three abstract hooks chosen by $opcode and routes the outcome
 * to the target object. Opcode 0 runs execute for a SinkWriter and hands any exception to its
 * error handler. Opcode 1 runs prepare and reports success, or the thrown Throwable, to an
 * ActionDispatcher. Any other opcode runs finish while a CallContext is attached. A static helper
 * cancels a work item by updating the state of the item and its dependents in the work database,
 * then stopping the item in the processor and in each scheduler.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseTask implements Runnable {
    public final int $opcode;
    public final Object target;

    public BaseTask(Object obj, int i) {
        this.$opcode = i;
        this.target = obj;
    }

    /**
     * Breadth-first walk from id through all dependents: items in state 3 or 4 keep their state,
     * and all others are set to 6. An id reached along two paths is visited twice.
     */
    public static void cancelWorkById(WorkManagerCore manager, String id) {
        WorkSpecRunner workSpecRunner;
        WorkDatabase database = manager.database;
        WorkProgressDao workProgressDao = database.workSpecDao();
        DependencyDao holderWrapper = database.dependencyDao();
        LinkedList linkedList = new LinkedList();
        linkedList.add(id);
        // Walks the work item and all of its dependents.
        while (!linkedList.isEmpty()) {
            String current = (String) linkedList.remove();
            int state = workProgressDao.getState(current);
            if (state != 3 && state != 4) {
                workProgressDao.setState(new String[]{current}, 6);
            }
            linkedList.addAll(holderWrapper.getDependentIds(current));
        }
        workSpecRunner = manager.processor;
        // Under the processor lock, the id is recorded as cancelled and its runner is removed,
        // first from the foreground map and else from the enqueued map. The runner passed to
        // interrupt may be null, and foreground state is refreshed only when a foreground runner
        // was removed. Only the given id, not its dependents, reaches the processor and the
        // schedulers.
        synchronized (workSpecRunner.lock) {
            LogFactory.get().log();
            workSpecRunner.cancelledIds.add(id);
            WorkerRunner runner = (WorkerRunner) workSpecRunner.foregroundWorkers.remove(id);
            boolean wasForeground = runner != null;
            if (runner == null) {
                runner = (WorkerRunner) workSpecRunner.enqueuedWorkers.remove(id);
            }
            WorkSpecRunner.interrupt(id, runner);
            if (wasForeground) {
                workSpecRunner.updateForegroundState();
            }
        }
        for (WorkScheduler scheduler : manager.schedulers) {
            scheduler.cancel(id);
        }
    }

    public abstract void execute();

    public abstract void finish();

    public abstract void prepare();

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$opcode) {
            case 0:
                SinkWriter sinkWriter = (SinkWriter) this.target;
                try {
                    // A missing sink is reported through the same error handler as failures in
                    // execute.
                    if (sinkWriter.sink == null) {
                        throw new IOException("Unable to perform write due to unavailable sink.");
                    }
                    execute();
                    return;
                } catch (Exception e) {
                    sinkWriter.errorHandler.handleError(e);
                    return;
                }
            case 1:
                ActionDispatcher actionDispatcher = (ActionDispatcher) this.target;
                try {
                    prepare();
                    // emptyLock is passed on success; a failure is wrapped and passed instead.
                    actionDispatcher.addListener(ActionDispatcher.emptyLock);
                    return;
                } catch (Throwable th) {
                    actionDispatcher.addListener(new WrappedDescriptor(th));
                    return;
                }
            default:
                CallContext context = (CallContext) this.target;
                // attach returns the context it replaced, which the finally block restores even if
                // finish throws.
                CallContext previous = context.attach();
                try {
                    finish();
                    return;
                } finally {
                    context.detach(previous);
                }
        }
    }

    /**
     * Defaults to opcode 1, with a fresh ActionDispatcher as target.
     */
    public BaseTask() {
        this.$opcode = 1;
        this.target = new ActionDispatcher(2, (byte) 0);
    }
}
