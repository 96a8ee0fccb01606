/*
 * Sorted-map view over a narrowed map tied to a MapBasedMultimap owner. Comparator, first and last
 * keys come straight from the underlying sorted map, and head, sub and tail maps wrap the narrowed
 * range in new views sharing the same owner. The key set is built once on demand and then reused.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class WrappedSortedMap extends DescendingMapView implements SortedMap {
    public SortedSet keySetView;
    public final MapBasedMultimap owner;

    public WrappedSortedMap(MapBasedMultimap owner, SortedMap sortedMap) {
        super(owner, sortedMap);
        this.owner = owner;
    }

    public SortedMap getSortedMap() {
        // The inherited submap is cast back, so the constructor must always receive a SortedMap.
        return (SortedMap) submap;
    }

    public SortedSet createKeySet() {
        return new MapBackedSortedSet(owner, getSortedMap());
    }

    // Lazily creates and caches the key set view.
    public SortedSet cachedKeySet() {
        if (keySetView == null) {
            keySetView = createKeySet();
        }
        return keySetView;
    }

    @Override
    public final Comparator comparator() {
        return getSortedMap().comparator();
    }

    @Override
    public final Object firstKey() {
        return getSortedMap().firstKey();
    }

    @Override
    public SortedMap headMap(Object toKey) {
        // Each call builds a new wrapper; the narrowed range is a view of the underlying sorted
        // map, so it follows changes to it.
        return new WrappedSortedMap(owner, getSortedMap().headMap(toKey));
    }

    @Override
    public Set keySet() {
        // Repeated calls return the same cached set instance instead of building a new one each
        // time.
        return cachedKeySet();
    }

    @Override
    public final Object lastKey() {
        return getSortedMap().lastKey();
    }

    @Override
    public SortedMap subMap(Object fromKey, Object toKey) {
        return new WrappedSortedMap(owner, getSortedMap().subMap(fromKey, toKey));
    }

    @Override
    public SortedMap tailMap(Object fromKey) {
        return new WrappedSortedMap(owner, getSortedMap().tailMap(fromKey));
    }
}
