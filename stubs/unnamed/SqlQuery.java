// Stand-in for androidx.sqlite's SupportSQLiteQuery (library insides merged into ReusableQuery, NamedEntry, LoggingCursorFactory); plain.
package unnamed;

public interface SqlQuery {
    String getSql();

    void bindTo(QueryEvent program);
}
