package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Changes made here write through to the backing map and keep its count totalSize in step.
 */
public final class MultimapEntrySetView extends AbstractCollectionView {
    public final DescendingMapView map;

    public MultimapEntrySetView(DescendingMapView mapView) {
        super();
        this.map = mapView;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        Collection entries = this.map.submap.entrySet();
        try {
            return entries.contains(obj);
        } catch (ClassCastException | NullPointerException e) {
            // An object of an incompatible type is treated as absent.
            return false;
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new a1(this.map);
    }

    @Override
    public final boolean remove(Object obj) {
        // An entry is removed only when both key and value collection match a present entry;
        // otherwise nothing changes and false is returned.
        if (!contains(obj)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        entry.getClass();
        MapBackedMultimap multimap = this.map.multimap;
        Object key = entry.getKey();
        Object removed = null;
        try {
            removed = multimap.map.remove(key);
        } catch (ClassCastException | NullPointerException e) {
            // A key of an incompatible type is not present.
        }
        Collection collection = (Collection) removed;
        if (collection != null) {
            int size = collection.size();
            // The values are cleared and their count subtracted from totalSize, e.g. a key holding 3
            // values lowers totalSize by 3.
            collection.clear();
            multimap.totalSize -= size;
        }
        // True even if the key lookup threw, since contains had already found the entry.
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        try {
            return super.removeAll(collection);
        } catch (UnsupportedOperationException e) {
            // Removes one entry at a time; changed becomes true if any single removal succeeded.
            Iterator it = collection.iterator();
            boolean changed = false;
            while (it.hasNext()) {
                changed |= remove(it.next());
            }
            return changed;
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        try {
            return super.retainAll(collection);
        } catch (UnsupportedOperationException e) {
            // Initial capacity large enough for the expected number of keys.
            int size = collection.size();
            // E.g. 2 keys give capacity 3; 8 keys give ceil(8 / 0.75) = 11; 2^30 or more keys give
            // Integer.MAX_VALUE.
            if (size < 3) {
                cs4.i(size, "expectedSize");
                size++;
            } else {
                size = size < 1073741824 ? (int) Math.ceil(((double) size) / 0.75d) : Integer.MAX_VALUE;
            }
            HashSet keys = new HashSet(size);
            // Only entries already present contribute their key; the map then keeps just those
            // keys.
            for (Object obj : collection) {
                if (contains(obj) && obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    keys.add(entry.getKey());
                }
            }
            return this.map.keySet().retainAll(keys);
        }
    }

    @Override
    public final int size() {
        return this.map.submap.size();
    }
}
