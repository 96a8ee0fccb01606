/*
 * Navigable view over a multimap's map from keys to value collections, adding the NavigableMap
 * queries on top of WrappedSortedMap. Key lookups delegate straight to the wrapped map. Entry
 * lookups pass any entry they find through a(). Each head, tail, sub or descending view wraps the
 * narrowed map in a new NavigableAsMapView that shares owner2. pollFirstEntry and pollLastEntry
 * both go through pollNextEntry, which copies an entry's values and then removes the mapping
 * through an entry-set iterator.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public final class NavigableAsMapView extends WrappedSortedMap implements NavigableMap {

    /**
     * The owning multimap: it is handed to every derived view and key set, and pollNextEntry uses
     * it to make value collections.
     */
    public final MapBasedMultimap owner2;

    public NavigableAsMapView(MapBasedMultimap mapBasedMultimap, NavigableMap navigableMap) {
        super(mapBasedMultimap, navigableMap);
        this.owner2 = mapBasedMultimap;
    }

    @Override
    public final SortedSet createKeySet() {
        return new BackingMapNavigableSet(this.owner2, getSortedMap());
    }

    @Override
    public final Object ceilingKey(Object obj) {
        return getSortedMap().ceilingKey(obj);
    }

    @Override
    public final NavigableSet descendingKeySet() {
        // Takes the key set of a new descending view, so iteration runs from the greatest key
        // down.
        return (NavigableSet) ((NavigableAsMapView) descendingMap()).cachedKeySet();
    }

    @Override
    public final NavigableMap descendingMap() {
        NavigableMap descendingMap = getSortedMap().descendingMap();
        return new NavigableAsMapView(this.owner2, descendingMap);
    }

    @Override
    public final Object floorKey(Object obj) {
        return getSortedMap().floorKey(obj);
    }

    @Override
    public final SortedMap headMap(Object obj) {
        // The one-argument overloads follow SortedMap bounds: headMap excludes the key, tailMap
        // includes it, and subMap includes the start and excludes the end.
        return headMap(obj, false);
    }

    @Override
    public final NavigableMap headMap(Object obj, boolean z) {
        NavigableMap headMap = getSortedMap().headMap(obj, z);
        // The narrowed map is a live view of the wrapped one, so changes made through the new view
        // reach the same backing map.
        return new NavigableAsMapView(this.owner2, headMap);
    }

    @Override
    public final Object higherKey(Object obj) {
        return getSortedMap().higherKey(obj);
    }

    @Override
    public final Set keySet() {
        return (NavigableSet) super.cachedKeySet();
    }

    @Override
    public final Object lowerKey(Object obj) {
        return getSortedMap().lowerKey(obj);
    }

    @Override
    public final NavigableSet navigableKeySet() {
        return (NavigableSet) super.cachedKeySet();
    }

    @Override
    public final Map.Entry pollFirstEntry() {
        // Removal goes through this view's entry-set iterator, not through the wrapped map's own
        // pollFirstEntry.
        return pollNextEntry(((MultimapEntrySetView) entrySet()).iterator());
    }

    @Override
    public final SortedMap subMap(Object obj, Object obj2) {
        return subMap(obj, true, obj2, false);
    }

    @Override
    public final NavigableMap subMap(Object obj, boolean z, Object obj2, boolean z2) {
        NavigableMap subMap = getSortedMap().subMap(obj, z, obj2, z2);
        return new NavigableAsMapView(this.owner2, subMap);
    }

    @Override
    public final SortedMap tailMap(Object obj) {
        return tailMap(obj, true);
    }

    @Override
    public final NavigableMap tailMap(Object obj, boolean z) {
        NavigableMap tailMap = getSortedMap().tailMap(obj, z);
        return new NavigableAsMapView(this.owner2, tailMap);
    }

    @Override
    public final SortedSet cachedKeySet() {
        return (NavigableSet) super.cachedKeySet();
    }

    @Override
    public final Map.Entry ceilingEntry(Object obj) {
        Map.Entry ceilingEntry = getSortedMap().ceilingEntry(obj);
        // When no key is at or above the argument the result is null, so a() only ever receives a
        // real entry.
        if (ceilingEntry == null) {
            return null;
        }
        return a(ceilingEntry);
    }

    // Removes the entry the iterator points at and returns a detached copy of it
    public final MultimapEntry pollNextEntry(Iterator it) {
        // An empty iterator, that is an empty map, gives null.
        if (!it.hasNext()) {
            return null;
        }
        Map.Entry next = (Map.Entry) it.next();
        // The values are copied into a new collection before it.remove(), so the returned entry
        // holds its own collection rather than the one that was in the map.
        Collection createCollection = this.owner2.createCollection();
        createCollection.addAll((Collection) next.getValue());
        it.remove();
        Object key = next.getKey();
        // createCollection must return a List here, or this cast throws ClassCastException.
        List unmodifiableList = Collections.unmodifiableList((List) createCollection);
        MultimapEntry multimapEntry = new MultimapEntry(key, unmodifiableList);
        return multimapEntry;
    }

    @Override
    public final NavigableMap getSortedMap() {
        // The inherited submap is read as a NavigableMap; each constructor call in this class
        // passes one.
        return (NavigableMap) submap;
    }

    @Override
    public final Map.Entry firstEntry() {
        Map.Entry firstEntry = getSortedMap().firstEntry();
        if (firstEntry == null) {
            return null;
        }
        return a(firstEntry);
    }

    @Override
    public final Map.Entry floorEntry(Object obj) {
        Map.Entry floorEntry = getSortedMap().floorEntry(obj);
        if (floorEntry == null) {
            return null;
        }
        return a(floorEntry);
    }

    @Override
    public final Map.Entry higherEntry(Object obj) {
        Map.Entry higherEntry = getSortedMap().higherEntry(obj);
        if (higherEntry == null) {
            return null;
        }
        return a(higherEntry);
    }

    @Override
    public final Map.Entry lastEntry() {
        Map.Entry lastEntry = getSortedMap().lastEntry();
        if (lastEntry == null) {
            return null;
        }
        return a(lastEntry);
    }

    @Override
    public final Map.Entry lowerEntry(Object obj) {
        Map.Entry lowerEntry = getSortedMap().lowerEntry(obj);
        if (lowerEntry == null) {
            return null;
        }
        return a(lowerEntry);
    }

    @Override
    public final Map.Entry pollLastEntry() {
        // The first entry of the descending view has the greatest key, so this removes and returns
        // the last entry of this map.
        return pollNextEntry(((MultimapEntrySetView) ((DescendingMapView) descendingMap()).entrySet()).iterator());
    }
}
