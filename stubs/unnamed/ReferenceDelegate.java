// Stand-in for Firestore's ReferenceDelegate (library insides merged into DispatchRunnable); plain.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ReferenceDelegate {
    public final List<DocumentKey> removed = new ArrayList<>();

    /**
     * Only lists the key; Firestore's delegates update their reference tracking.
     */
    public void removeReference(DocumentKey key) {
        removed.add(key);
    }

    public long sequenceNumber;
    public final List<DocumentKey> updated = new ArrayList<>();

    public long currentSequenceNumber() {
        return sequenceNumber;
    }

    public void updateDocument(DocumentKey key) {
        updated.add(key);
    }
}
