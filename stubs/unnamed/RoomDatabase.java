// Stand-in for Room's RoomDatabase (library insides merged into AgoraConfig and WorkManager's classes); plain: no database is opened.
package unnamed;

import android.database.Cursor;

public abstract class RoomDatabase {
    /** The open helper; none here, since no database is opened. */
    public SupportOpenHelper openHelper;

    public void assertNotMainThread() {
    }

    public void assertNotSuspendingTransaction() {
    }

    public void beginTransaction() {
    }

    public void setTransactionSuccessful() {
    }

    public void endTransaction() {
    }

    public Cursor query(ReusableQuery query) {
        return null;
    }
}
