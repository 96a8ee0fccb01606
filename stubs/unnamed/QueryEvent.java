// Stand-in for androidx.sqlite's FrameworkSQLiteProgram/FrameworkSQLiteDatabase wrappers (library insides merged into ReusableQuery, LoggingCursorFactory, SharedStatementCache); plain.
package unnamed;

import android.database.sqlite.SQLiteProgram;

/**
 * Each bind call casts the delegate to SQLiteProgram and ignores kind.
 */
public final class QueryEvent {
    public final Object delegate;
    public final int kind;

    public QueryEvent(Object delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    public void bindNull(int index) {
        ((SQLiteProgram) delegate).bindNull(index);
    }

    public void bindLong(int index, long value) {
        ((SQLiteProgram) delegate).bindLong(index, value);
    }

    public void bindString(int index, String value) {
        ((SQLiteProgram) delegate).bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        ((SQLiteProgram) delegate).bindBlob(index, value);
    }
}
