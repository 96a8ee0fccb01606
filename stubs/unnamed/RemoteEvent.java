// Stand-in for Firestore's RemoteEvent (library insides merged into MultiTask); plain.
package unnamed;

import java.util.Map;
import java.util.Set;

public final class RemoteEvent {
    public final DocumentState snapshotVersion;
    public final Map targetChanges;
    public final Map resetTargets;
    public final Map documentUpdates;
    public final Set limboDocuments;

    public RemoteEvent(DocumentState snapshotVersion, Map targetChanges, Map resetTargets, Map documentUpdates, Set limboDocuments) {
        this.snapshotVersion = snapshotVersion;
        this.targetChanges = targetChanges;
        this.resetTargets = resetTargets;
        this.documentUpdates = documentUpdates;
        this.limboDocuments = limboDocuments;
    }
}
