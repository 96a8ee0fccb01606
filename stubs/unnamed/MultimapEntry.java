// Stand-in for Guava's ImmutableEntry (library insides merged into NavigableAsMapView); plain: a key and a value.
package unnamed;

import java.util.AbstractMap;

public class MultimapEntry extends AbstractMap.SimpleImmutableEntry {
    public MultimapEntry(Object key, Object value) {
        super(key, value);
    }
}
