// Stand-in for Firebase datatransport's time-window read of global_log_event_state (library insides merged into MultiTask); plain.
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class WindowQuery implements StoreFunction {
    public final long now;

    public WindowQuery(long now) {
        this.now = now;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = ((SQLiteDatabase) input).rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
        try {
            long start = cursor.moveToNext() ? cursor.getLong(0) : 0L;
            return new TimeWindow(start, now);
        } finally {
            cursor.close();
        }
    }
}
