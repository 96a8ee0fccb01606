// Stand-in for Firestore's LocalDocumentsView (library insides merged into DispatchRunnable); plain.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class LocalDocuments {
    /** The remote document cache (a KeyFilter). */
    public Object keyFilter;

    /** Recalculates the overlays of these documents: the stand-in keeps none. */
    public void update(Object documents) {
    }

    public Map lookup(java.util.Set keys) {
        return new HashMap();
    }

    public Map getDocuments(KeySet keys) {
        return new HashMap();
    }

    /** The changed documents as seen locally: the stand-in has no local overlays, so the same map. */
    public Map applyRemoteChanges(Map changedDocs, java.util.Set existenceChanged) {
        return new HashMap(changedDocs);
    }
}
