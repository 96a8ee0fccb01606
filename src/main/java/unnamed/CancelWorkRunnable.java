package unnamed;

import java.util.UUID;

public final class CancelWorkRunnable extends BaseTask {
    public final WorkManagerImpl workSpec;
    public final UUID workId;

    public CancelWorkRunnable(WorkManagerImpl workManagerImpl, UUID id) {
        this.workSpec = workManagerImpl;
        this.workId = id;
    }

    @Override
    public final void prepare() {
        WorkManagerImpl workManagerImpl = this.workSpec;
        DatabaseHolder workDatabase = workManagerImpl.database;
        // The cancellation commits as one transaction or not at all.
        workDatabase.beginTransaction();
        try {
            String id = this.workId.toString();
            BaseTask.cancelWorkById(workManagerImpl, id);
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        // Runs after the transaction ends so schedulers see committed rows. If the cancellation
        // throws, scheduling is skipped.
        Schedulers.schedule(workManagerImpl.schedulers, workManagerImpl.database, workManagerImpl.configuration);
    }
}
