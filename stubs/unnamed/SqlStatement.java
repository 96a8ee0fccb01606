// Stand-in for Room's FrameworkSQLiteStatement (library insides merged into SharedStatementCache); plain: wraps the compiled statement.
package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class SqlStatement {
    public final SQLiteStatement delegate;

    public SqlStatement(SQLiteStatement delegate) {
        this.delegate = delegate;
    }
}
