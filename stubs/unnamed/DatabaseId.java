// Stand-in for Firestore's DatabaseId (library insides merged into TaggedAdapter and DispatchRunnable); plain.
package unnamed;

import java.util.Objects;

public final class DatabaseId {
    public final String c;
    public final String d;

    public DatabaseId(String projectId, String database) {
        this.c = projectId;
        this.d = database;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseId && Objects.equals(c, ((DatabaseId) o).c) && Objects.equals(d, ((DatabaseId) o).d);
    }

    @Override
    public int hashCode() {
        return Objects.hash(c, d);
    }
}
