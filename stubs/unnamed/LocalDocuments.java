// Stand-in for Firestore's LocalDocumentsView (library insides merged into DispatchRunnable); plain.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class LocalDocuments {
    public Map getDocuments(KeySet keys) {
        return new HashMap();
    }

    /** The changed documents as seen locally: the stand-in has no local overlays, so the same map. */
    public Map applyRemoteChanges(Map changedDocs, java.util.Set existenceChanged) {
        return new HashMap(changedDocs);
    }
}
