// Stand-in for an indexed store kept beside an AtomicReference by a library component.
package unnamed;

import java.util.HashMap;

public class IndexedStoreHolder extends HashMap<Object, Object> {
}
