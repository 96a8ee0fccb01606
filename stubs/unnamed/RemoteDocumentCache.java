// Stand-in for Firestore's RemoteDocumentCache (library insides merged into MultiTask); plain: documents in memory.
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class RemoteDocumentCache {
    public final HashMap<DocumentKey, FirestoreDoc> documents = new HashMap<>();

    /** An entry for every key: the cached document, or an empty one that is not found. */
    public HashMap getAll(Set keys) {
        HashMap result = new HashMap();
        for (Object key : keys) {
            FirestoreDoc doc = documents.get(key);
            result.put(key, doc != null ? doc : new FirestoreDoc((DocumentKey) key, DocumentState.NONE, null));
        }
        return result;
    }

    public void add(FirestoreDoc doc, DocumentState readTime) {
        doc.readTime = readTime;
        documents.put(doc.key, doc);
    }

    public void removeAll(List keys) {
        for (Object key : keys) {
            documents.remove(key);
        }
    }
}
