// Stand-in for Firestore's remote-store callback owner (library insides merged into CompositeDelegate); plain.
package unnamed;

public class ProfileSession {
    public SyncEngine syncEngine = new SyncEngine();

    public SyncEngine getSyncEngine() {
        return syncEngine;
    }
}
