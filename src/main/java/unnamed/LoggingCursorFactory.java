/*
 * Builds SQLite cursors and reports each query to a listener first.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class LoggingCursorFactory implements SQLiteDatabase.CursorFactory {
    public final SqlQuery queryListener;

    public LoggingCursorFactory(SqlQuery queryListener) {
        this.queryListener = queryListener;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String edittable, SQLiteQuery query) {
        // Each query is wrapped in a QueryEvent and bound to the listener before an ordinary
        // SQLiteCursor is returned, so the listener sees it before any rows are read.
        QueryEvent queryEvent = new QueryEvent(query, 2);
        queryListener.bindTo(queryEvent);
        return new SQLiteCursor(driver, edittable, query);
    }
}
