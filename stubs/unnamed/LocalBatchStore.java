// Stand-in for Firestore's LocalStore (library insides merged into BatchRejectTask); plain: the mutation queue, the overlays by batch id and the local documents view.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class LocalBatchStore {
    public final MutationStore store;
    public final Map<Integer, Object> ackTracker = new HashMap<>();
    public final LocalDocuments registry;

    public LocalBatchStore(MutationStore store, LocalDocuments registry) {
        this.store = store;
        this.registry = registry;
    }
}
