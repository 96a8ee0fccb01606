// Stand-in for Firestore's MutationBatch (library insides merged into DispatchRunnable); plain.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MutationBatch {
    public final List mutations = new ArrayList();
    public int batchId;
    /** The keys of the documents the batch changes. */
    public final java.util.HashSet documentKeys = new java.util.HashSet();

    public java.util.HashSet keys() {
        return new java.util.HashSet(documentKeys);
    }
}
