/*
 * Multimap that keeps each key's values in a list made by a supplier, and whose map and key-set
 * views match the kind of backing map: navigable, sorted or plain. The factory field must be set
 * before any value is added, because createCollection calls it without a null check.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedMap;

public final class MapBasedMultimap extends MapBackedMultimap {
    public transient ListSupplier collectionFactory;

    public MapBasedMultimap(Map map) {
        super(map);
    }

    @Override
    public final DescendingMapView createAsMap() {
        // NavigableMap is tested before SortedMap because every NavigableMap is also a SortedMap;
        // in the other order the navigable view would never be chosen.
        Map map = this.map;
        return map instanceof NavigableMap ? new NavigableAsMapView(this, (NavigableMap) map) : map instanceof SortedMap ? new WrappedSortedMap(this, (SortedMap) map) : new DescendingMapView(this, map);
    }

    @Override
    public final Collection createCollection() {
        return (List) this.collectionFactory.get();
    }

    @Override
    public final KeySetView createKeySet() {
        Map map = this.map;
        return map instanceof NavigableMap ? new BackingMapNavigableSet(this, (NavigableMap) map) : map instanceof SortedMap ? new MapBackedSortedSet(this, (SortedMap) map) : new KeySetView(this, map);
    }
}
