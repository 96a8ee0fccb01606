// Stand-in for Firestore's FirestoreClient (library insides merged into DispatchRunnable); plain.
package unnamed;

public class RemoteStoreHolder {
    public SyncEngine syncEngine;
}
