/*
 * Sorted key-set view over a SortedMap that belongs to a multimap. first, last and comparator come
 * straight from the map. headSet, subSet and tailSet wrap the map's range views in new sets that
 * keep the same multimap owner, so they follow the backing map.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class MapBackedSortedSet extends KeySetView implements SortedSet {
    public final MapBasedMultimap owner3;

    public MapBackedSortedSet(MapBasedMultimap multimap, SortedMap map) {
        super(multimap, map);
        this.owner3 = multimap;
    }

    public SortedMap backingMap() {
        return (SortedMap)this.backingMap;
    }

    @Override
    public final Comparator comparator() {
        return this.backingMap().comparator();
    }

    @Override
    public final Object first() {
        // On an empty map firstKey, and so first, throws NoSuchElementException.
        return this.backingMap().firstKey();
    }

    @Override
    public SortedSet headSet(Object toElement) {
        return new MapBackedSortedSet(this.owner3, this.backingMap().headMap(toElement));
    }

    @Override
    public final Object last() {
        return this.backingMap().lastKey();
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        return new MapBackedSortedSet(this.owner3, this.backingMap().subMap(fromElement, toElement));
    }

    @Override
    public SortedSet tailSet(Object fromElement) {
        return new MapBackedSortedSet(this.owner3, this.backingMap().tailMap(fromElement));
    }
}
