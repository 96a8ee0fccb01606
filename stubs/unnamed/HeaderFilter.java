// Stand-in for Firestore's set of response headers it logs (library insides merged into DispatchRunnable4); plain: empty.
package unnamed;

import java.util.Collections;
import java.util.Set;

public class HeaderFilter {
    public static final Set<String> allowedHeaders = Collections.emptySet();
}
