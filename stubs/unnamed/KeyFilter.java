// Stand-in for Firestore's RemoteDocumentCache lookup by keys (library insides merged into BatchRejectTask); plain.
package unnamed;

import java.util.Set;

public interface KeyFilter {
    Object filter(Set keys);
}
