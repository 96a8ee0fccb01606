// Stand-in for Guava's ImmutableMap (library insides merged into Playable2, zz2, ImmutableMapEntrySetView, ImmutableHashMap); plain.
package unnamed;

import java.util.AbstractMap;
import java.util.Set;

public abstract class ImmutableMultimapMap extends AbstractMap {
    public transient Set entrySet;
    public transient Set keySet;

    /** The entry set a subclass builds (ImmutableHashMap). */
    public tm1 createEntrySet() {
        return null;
    }

    /** The key set a subclass builds (ImmutableHashMap). */
    public tm1 createKeySet() {
        return null;
    }

    public boolean isPartialView() {
        return false;
    }

    @Override
    public Set entrySet() {
        if (entrySet == null) {
            entrySet = createEntrySet();
        }
        return entrySet;
    }

    @Override
    public Set keySet() {
        if (keySet == null) {
            keySet = createKeySet();
        }
        return keySet != null ? keySet : super.keySet();
    }
}
