// Stand-in for WorkManager's WorkDatabase (library insides merged into AgoraConfig); plain.
package androidx.work.impl;

import unnamed.DependencyDao;
import unnamed.ProgressDao;
import unnamed.RoomDatabase;
import unnamed.WorkProgressDao;

public abstract class WorkDatabase extends RoomDatabase {
    /**
     * WorkManager's are abstract; here each call builds one.
     */
    public WorkProgressDao workSpecDao() {
        return new WorkProgressDao();
    }

    public DependencyDao dependencyDao() {
        return new DependencyDao();
    }

    public ProgressDao workProgressDao() {
        return new ProgressDao(this);
    }
}
