// Stand-in for Room's SupportSQLiteOpenHelper (library insides merged into SharedStatementCache); plain.
package unnamed;

public interface SupportOpenHelper {
    /** The writable database, wrapped (its delegate is the SQLiteDatabase). */
    QueryEvent getWritableDatabase();
}
