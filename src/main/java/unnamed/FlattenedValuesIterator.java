/*
 * Walks every value of a map-backed multimap by stepping through the map's entries and, within
 * each, through that entry's value collection. remove deletes from the current collection, drops
 * the map entry once its collection is empty, and keeps the multimap's total count in step.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import kotlin.collections.EmptyIterator;

public final class FlattenedValuesIterator implements Iterator {
    public final MapBasedMultimap multimap;
    public final Iterator<Map.Entry<Object, Collection<Object>>> outerIterator;
    public Object currentKey = null;
    public Collection<Object> currentCollection = null;
    public Iterator<Object> valueIterator;

    public FlattenedValuesIterator(MapBasedMultimap mapBasedMultimap) {
        this.multimap = mapBasedMultimap;
        this.outerIterator = mapBasedMultimap.map.entrySet().iterator();
        this.valueIterator = EmptyIterator.INSTANCE;
    }

    @Override
    public final boolean hasNext() {
        return this.outerIterator.hasNext() || this.valueIterator.hasNext();
    }

    @Override
    public final Object next() {
        // Moves to the next map entry only when the current collection is used up; the key and
        // collection are kept so remove can act on them.
        if (!this.valueIterator.hasNext()) {
            Map.Entry<Object, Collection<Object>> next = this.outerIterator.next();
            this.currentKey = next.getKey();
            Collection<Object> value = next.getValue();
            this.currentCollection = value;
            this.valueIterator = value.iterator();
        }
        return this.valueIterator.next();
    }

    @Override
    public final void remove() {
        this.valueIterator.remove();
        Collection<Object> collection = this.currentCollection;
        Objects.requireNonNull(collection);
        // An emptied collection is taken out of the map, so no key is left mapped to an empty
        // collection.
        if (collection.isEmpty()) {
            this.outerIterator.remove();
        }
        MapBasedMultimap mapBasedMultimap = this.multimap;
        // Decremented once for each removed value, so totalSize stays equal to the number of
        // stored values.
        mapBasedMultimap.totalSize--;
    }
}
