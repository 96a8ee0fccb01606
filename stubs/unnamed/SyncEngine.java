// Stand-in for Firestore's SyncEngine (library insides merged into CompositeDelegate); plain.
package unnamed;

import java.util.HashMap;

public class SyncEngine {
    public final HashMap resolutionsByTarget = new HashMap();
    public final HashMap queriesByTarget = new HashMap();
    public final HashMap viewsByQuery = new HashMap();
    public CredentialUser currentUser;
    public final HashMap pendingWriteTasks = new HashMap();
    public QueueHolder localStore;
    public RemoteStore remoteStore;

    public void applyChanges(Object changes, Object remoteEvent) {
    }
}
