/*
 * Cancels the WorkManager work whose id is workId, making the database changes in one transaction
 * and then handing the current work state to the configured schedulers.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

public final class CancelWorkRunnable extends BaseTask {
    public final WorkManagerCore workSpec;
    public final UUID workId;

    public CancelWorkRunnable(WorkManagerCore workManagerImpl, UUID id) {
        this.workSpec = workManagerImpl;
        this.workId = id;
    }

    @Override
    public final void prepare() {
        WorkManagerCore workManagerImpl = this.workSpec;
        WorkDatabase workDatabase = workManagerImpl.database;
        workDatabase.beginTransaction();
        // If cancelWorkById throws, setTransactionSuccessful is skipped and endTransaction rolls
        // the changes back.
        try {
            String id = this.workId.toString();
            BaseTask.cancelWorkById(workManagerImpl, id);
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        // Runs after the transaction has ended, so the schedulers read the committed state.
        Schedulers.schedule(workManagerImpl.schedulers, workManagerImpl.database, workManagerImpl.configuration);
    }

    // Not reached: the no-argument BaseTask has opcode 1, which runs prepare only.
    @Override
    public final void execute() {
    }

    @Override
    public final void finish() {
    }
}
