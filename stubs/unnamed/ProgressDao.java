// Stand-in for WorkManager's WorkProgressDao_Impl (library insides merged into DispatchRunnable5); plain.
package unnamed;

public class ProgressDao {
    public final RoomDatabase database;
    public final EntityInsertAdapter insertAdapter;

    public ProgressDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter(database, 0);
    }
}
