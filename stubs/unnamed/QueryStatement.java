// Stand-in for Firestore SQLitePersistence's Query (library insides merged into BatchRejectTask); plain: runs the SQL with its bound arguments.
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class QueryStatement {
    public final SQLiteDatabase db;
    public final String sql;
    public Object[] args = new Object[0];

    public QueryStatement(SQLiteDatabase db, String sql) {
        this.db = db;
        this.sql = sql;
    }

    public void setRows(Object[] args) {
        this.args = args;
    }

    public Cursor queryCursor() {
        return db.rawQueryWithFactory(new ArgsCursorFactory(args), sql, null, null);
    }
}
