// Stand-in for Firestore's mutable document (library insides merged into SwitchCallback); plain.
package unnamed;

import java.util.Map;

public class FirestoreDoc {
    public final DocumentKey key;
    public final DocumentState state;
    public final Map<String, Object> data;
    public DocumentState readTime = DocumentState.NONE;
    public int documentType;
    public int documentState;

    public FirestoreDoc(DocumentKey key, DocumentState state, Map<String, Object> data) {
        this.key = key;
        this.state = state;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public boolean isMissing() {
        return data == null;
    }

    /**
     * Data decides here, ignoring documentType; Firestore's unknown and invalid documents are
     * neither found nor absent.
     */
    public boolean isFoundDocument() {
        return exists();
    }

    public boolean isNoDocument() {
        return isMissing();
    }

    public boolean hasCommittedMutations() {
        return documentState == 1;
    }
}
