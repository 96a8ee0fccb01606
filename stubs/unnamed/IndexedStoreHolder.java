// Stand-in for an indexed store kept beside an AtomicReference by a library component.
package unnamed;

import androidx.collection.ArrayMap;

public class IndexedStoreHolder extends ArrayMap<Object, Object> {
}
