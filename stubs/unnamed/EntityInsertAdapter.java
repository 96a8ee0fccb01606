// Stand-in for Room's EntityInsertionAdapter (library insides merged into AgoraConfig); plain: holds the database, writes nothing.
package unnamed;

public final class EntityInsertAdapter {
    public final RoomDatabase database;
    public final int kind;

    public EntityInsertAdapter(RoomDatabase database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    public void insert(Object entity) {
    }
}
