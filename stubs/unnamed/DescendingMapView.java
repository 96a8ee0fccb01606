// Stand-in for Guava's AbstractMapBasedMultimap.AsMap (library insides merged into MapBackedMultimap, WrappedSortedMap,
// NavigableAsMapView, MultimapEntrySetView); plain: the multimap's key -> values map, entries handed out as they are stored.
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DescendingMapView extends AbstractMap {
    public final MapBackedMultimap multimap;
    public final transient Map submap;
    public transient Set entrySetView;

    public DescendingMapView(MapBackedMultimap multimap, Map submap) {
        this.multimap = multimap;
        this.submap = submap;
    }

    /** The entry as the view hands it out: its key and its value collection. */
    public Map.Entry a(Map.Entry entry) {
        return new MultimapEntry(entry.getKey(), entry.getValue());
    }

    @Override
    public Set entrySet() {
        if (entrySetView == null) {
            entrySetView = new MultimapEntrySetView(this);
        }
        return entrySetView;
    }

    @Override
    public Object get(Object key) {
        try {
            return submap.get(key);
        } catch (ClassCastException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public boolean containsKey(Object key) {
        try {
            return submap.containsKey(key);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public int size() {
        return submap.size();
    }

    /** Unmaps the key; returns a copy of its values (the stored collection is emptied and taken off the owner's count). */
    @Override
    public Object remove(Object key) {
        Collection collection;
        try {
            collection = (Collection) submap.remove(key);
        } catch (ClassCastException | NullPointerException e) {
            return null;
        }
        if (collection == null) {
            return null;
        }
        Collection copy = multimap.createCollection();
        copy.addAll(collection);
        multimap.totalSize -= collection.size();
        collection.clear();
        return copy;
    }

    /** Empties every key's values and takes them off the owner's count. */
    @Override
    public void clear() {
        Iterator it = new a1(this);
        while (it.hasNext()) {
            it.next();
            it.remove();
        }
    }
}
