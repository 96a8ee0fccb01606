// Stand-in for Firestore's DocumentCollections (library insides merged into ParamBundle); plain.
package unnamed;

import java.util.TreeMap;

public final class KeyValueMaps {
    /** The empty document map. */
    public static final KeyValueMap EMPTY = new KeyValueMap(new TreeMap());
}
