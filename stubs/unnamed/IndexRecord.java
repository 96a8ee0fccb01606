// Stand-in for Firestore's FieldIndex (library insides merged into ConsumerTask); plain: holds its values.
package unnamed;

import java.util.List;

public final class IndexRecord {
    /** The state of an index that has no stored state yet. */
    public static final IndexStats EMPTY = new IndexStats();

    public final int indexId;
    public final String collectionGroup;
    public final List segments;
    public final IndexStats state;

    public IndexRecord(int indexId, String collectionGroup, List segments, IndexStats state) {
        this.indexId = indexId;
        this.collectionGroup = collectionGroup;
        this.segments = segments;
        this.state = state;
    }
}
