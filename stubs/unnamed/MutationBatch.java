// Stand-in for Firestore's MutationBatch (library insides merged into DispatchRunnable); plain.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MutationBatch {
    public final List mutations = new ArrayList();
    public int batchId;
}
