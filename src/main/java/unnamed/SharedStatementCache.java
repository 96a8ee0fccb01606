/*
 * Hands out a compiled SQLite statement for the query returned by createQuery, reusing one cached
 * statement while it is free. acquire claims the cache through the inUse flag. If another caller
 * already holds it, a fresh statement is compiled and returned instead. release frees the flag
 * only when handed the cached statement, so callers must pass back exactly what acquire returned.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedStatementCache {
    public volatile SqlStatement statement;
    public final RoomDatabase database;
    public final AtomicBoolean inUse = new AtomicBoolean(false);

    public SharedStatementCache(RoomDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    public final SqlStatement acquire() {
        database.assertNotMainThread();
        // compareAndSet lets only one holder own the cached statement at a time. The statement is
        // compiled lazily on the first successful claim and kept for later ones.
        if (inUse.compareAndSet(false, true)) {
            if (statement == null) {
                String query = createQuery();
                database.assertNotMainThread();
                database.assertNotSuspendingTransaction();
                QueryEvent db = database.openHelper.getWritableDatabase();
                statement = new SqlStatement(((SQLiteDatabase) db.delegate).compileStatement(query));
            }
            return statement;
        }
        // The cache is busy, so a separate statement is compiled for this caller; it is never
        // cached, and passing it to release changes nothing.
        String query = createQuery();
        database.assertNotMainThread();
        database.assertNotSuspendingTransaction();
        QueryEvent db = database.openHelper.getWritableDatabase();
        return new SqlStatement(((SQLiteDatabase) db.delegate).compileStatement(query));
    }

    public final void release(SqlStatement stmt) {
        // Reference comparison: only the cached instance clears inUse, and a statement from the
        // busy path leaves it set.
        if (stmt == statement) {
            inUse.set(false);
        }
    }
}
