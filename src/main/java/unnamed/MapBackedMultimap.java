/*
 * Multimap base that keeps each key's values in a collection made by createCollection and stored
 * in one map. totalSize counts values across all keys. put, clear and the cached map view all work
 * on that same map.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

public abstract class MapBackedMultimap extends AbstractMapView implements Serializable {

    public final transient Map map;
    public transient int totalSize;

    public MapBackedMultimap(Map map) {
        // The map must start empty so that a totalSize of 0 matches its contents.
        BottomSheetFactory.checkArgument(map.isEmpty());
        this.map = map;
    }

    @Override
    public final Map backingMap() {
        Map result;
        // The view is built once and then reused from mapView on later calls.
        Map cached = this.mapView;
        if (cached != null) {
            result = cached;
        } else {
            result = createAsMap();
            this.mapView = result;
        }
        return result;
    }

    public final void clear() {
        // Each value collection is emptied before the map is cleared, so any view still holding
        // one of them sees it empty.
        for (Collection collection : (Collection<Collection>) this.map.values()) {
            collection.clear();
        }
        this.map.clear();
        this.totalSize = 0;
    }

    public abstract Collection createCollection();

    public DescendingMapView createAsMap() {
        return new DescendingMapView(this, this.map);
    }

    public KeySetView createKeySet() {
        return new KeySetView(this, this.map);
    }

    public final boolean put(Object key, Object value) {
        Collection created;
        Map map = this.map;
        Collection existing = (Collection) map.get(key);
        if (existing == null) {
            created = createCollection();
            // A brand-new collection must accept its first value; otherwise AssertionError is
            // thrown.
            if (created.add(value)) {
                this.totalSize++;
                map.put(key, created);
            } else {
                throw new AssertionError("New Collection violated the Collection spec");
            }
        } else if (existing.add(value)) {
            this.totalSize++;
            return true;
        } else {
            return false;
        }
        return true;
    }
}
