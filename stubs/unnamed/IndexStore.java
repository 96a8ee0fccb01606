// Stand-in for Firestore's SQLiteIndexManager as it keeps the indexes it loads (library insides merged into ConsumerTask); plain: holds them in a list.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IndexStore {
    public final List<IndexRecord> indexes = new ArrayList<>();

    public void add(IndexRecord index) {
        indexes.add(index);
    }
}
