/*
 * Navigable key set that reads through a NavigableMap belonging to a MapBasedMultimap. Lookups
 * such as ceiling or floor return that map's keys. Every range or reversed view is a new instance
 * wrapping the matching map view with the same owner, so the views and the map stay in step.
 * Polling takes the first key from one of the set's own iterators and removes it through that
 * iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class BackingMapNavigableSet extends MapBackedSortedSet implements NavigableSet {
    /**
     * Passed to every derived view so that all of them share one owning multimap.
     */
    public final MapBasedMultimap owner;

    public BackingMapNavigableSet(MapBasedMultimap mapBasedMultimap, NavigableMap navigableMap) {
        super(mapBasedMultimap, navigableMap);
        this.owner = mapBasedMultimap;
    }

    @Override
    public final NavigableMap backingMap() {
        // The constructor only takes a NavigableMap, and this cast depends on that map being the
        // one stored in backingMap.
        return (NavigableMap) (SortedMap) this.backingMap;
    }

    @Override
    public final Object ceiling(Object obj) {
        // With keys {1, 3, 5}, ceiling(2) gives 3, floor(2) gives 1, higher(3) gives 5 and
        // lower(3) gives 1; no match gives null.
        return this.backingMap().ceilingKey(obj);
    }

    @Override
    public final Iterator descendingIterator() {
        return ((KeySetView) this.descendingSet()).iterator();
    }

    @Override
    public final NavigableSet descendingSet() {
        // The reversed view wraps descendingMap, so its iterator runs from largest to smallest,
        // for example 5, 3, 1.
        return new BackingMapNavigableSet(this.owner, this.backingMap().descendingMap());
    }

    @Override
    public final Object floor(Object obj) {
        return this.backingMap().floorKey(obj);
    }

    @Override
    public final NavigableSet headSet(Object obj, boolean z10) {
        return new BackingMapNavigableSet(this.owner, this.backingMap().headMap(obj, z10));
    }

    @Override
    public final Object higher(Object obj) {
        return this.backingMap().higherKey(obj);
    }

    @Override
    public final Object lower(Object obj) {
        return this.backingMap().lowerKey(obj);
    }

    @Override
    public final Object pollFirst() {
        // On an empty set this returns null instead of throwing; otherwise the first key is
        // removed through the iterator.
        MapEntryIterator mapEntryIterator = (MapEntryIterator) this.iterator();
        if (mapEntryIterator.hasNext()) {
            Object next = mapEntryIterator.next();
            mapEntryIterator.remove();
            return next;
        }
        return null;
    }

    @Override
    public final Object pollLast() {
        // The descending iterator's first key is the largest one, so pollLast removes 5 from {1,
        // 3, 5}.
        Iterator iterator = this.descendingIterator();
        if (iterator.hasNext()) {
            Object next = iterator.next();
            Iterator iterator2 = iterator;
            iterator2.remove();
            return next;
        }
        return null;
    }

    @Override
    public final NavigableSet subSet(Object obj, boolean bl2, Object obj2, boolean bl3) {
        return new BackingMapNavigableSet(this.owner, this.backingMap().subMap(obj, bl2, obj2, bl3));
    }

    @Override
    public final NavigableSet tailSet(Object obj, boolean bl2) {
        return new BackingMapNavigableSet(this.owner, this.backingMap().tailMap(obj, bl2));
    }

    @Override
    public final SortedSet headSet(Object object) {
        // The single-argument form excludes the bound, so headSet(5) on {1, 3, 5} gives {1, 3}.
        return this.headSet(object, false);
    }

    @Override
    public final SortedSet subSet(Object object, Object object2) {
        // The lower bound is included and the upper excluded, so subSet(1, 5) gives {1, 3}.
        return this.subSet(object, true, object2, false);
    }

    @Override
    public final SortedSet tailSet(Object object) {
        // The bound is included, so tailSet(3) gives {3, 5}.
        return this.tailSet(object, true);
    }
}
