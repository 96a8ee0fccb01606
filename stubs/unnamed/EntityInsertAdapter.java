// Stand-in for Room's EntityInsertionAdapter (library insides merged into AgoraConfig); plain: holds the database, writes nothing.
package unnamed;

public final class EntityInsertAdapter {
    public final DatabaseHolder database;
    public final int kind;

    public EntityInsertAdapter(DatabaseHolder database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    public void insert(Object entity) {
    }
}
