// Stand-in for Firestore's LocalDocumentsView (library insides merged into DispatchRunnable); plain.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class LocalDocuments {
    public Map getDocuments(KeySet keys) {
        return new HashMap();
    }
}
