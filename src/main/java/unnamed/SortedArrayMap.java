/*
 * Immutable sorted map held in two parallel arrays that are ordered by the comparator. Each update
 * returns a new map, or this same map when nothing changes, and never alters the arrays of the
 * original. Lookups scan linearly using the comparator. Inserting a new key into a map of more
 * than 25 entries hands the rebuild to AbstractSortedMap.fromMap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public final class SortedArrayMap extends AbstractSortedMap {
    /**
     * Stores the arrays as given, without copying; keys must already be sorted by the comparator,
     * values must line up by index, and callers must not change either array afterwards.
     */
    public SortedArrayMap(Comparator comparator, Object[] keys, Object[] values) {
        this.keys = keys;
        this.values = values;
        this.comparator = comparator;
    }

    public final Object[] keys;
    public final Object[] values;
    public final Comparator comparator;

    /**
     * Linear scan that matches by comparator equality, not by equals; it returns -1 when the key
     * is absent, immediately for an empty map.
     */
    public final int positionOf(Object object) {
        int x;
        for (x = 0; x < this.keys.length; x++) {
            if (this.comparator.compare(object, this.keys[x]) == 0) return x;
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return new SortedArrayIterator(this.keys, this.values, 0);
    }

    @Override
    public final AbstractSortedMap insert(Object key, Object value) {
        int index = positionOf(key);
        SortedArrayMap result;
        if (index != -1) {
            // When both key and value are the very same objects, the map is returned unchanged
            // instead of being copied.
            if (this.keys[index] == key && this.values[index] == value) {
                result = this;
            } else {

                // Replacing keeps the size and the position but also stores the new key object,
                // since a key that compares equal may still be a different instance.
                Object[] newKeys = new Object[this.keys.length];
                System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
                newKeys[index] = key;

                Object[] newValues = new Object[this.values.length];

                System.arraycopy(this.values, 0, newValues, 0, this.values.length);
                newValues[index] = value;
                result = new SortedArrayMap(this.comparator, newKeys, newValues);
            }
        } else {
            // Larger maps are rebuilt through a hash map instead of growing the arrays
            if (this.keys.length > 25) {
                // The new pair is added after all existing entries, so 26 entries become a map of
                // 27; ordering is left to fromMap, which receives the comparator.
                HashMap map = new HashMap(this.keys.length + 1);
                for (int i = 0; i < this.keys.length; ++i)
                    map.put(this.keys[i], this.values[i]);
                map.put(key, value);
                return AbstractSortedMap.fromMap(new ArrayList(map.keySet()), map, this.comparator);
            }

            // Finds the first slot whose key is not less than the new key; for example, keys [a,
            // c, d] and key b give index 1.
            index = 0;

            while (index < this.keys.length && this.comparator.compare(this.keys[index], key) < 0) ++index;

            Object[] newKeys = new Object[this.keys.length + 1];

            System.arraycopy(this.keys, 0, newKeys, 0, index);
            newKeys[index] = key;
            // Shifts the tail one place right: with 3 old keys and index 1, old elements 1 to 2
            // move to 2 to 3.
            System.arraycopy(this.keys, index, newKeys, index + 1, newKeys.length - index - 1);

            Object[] newValues = new Object[this.values.length + 1];
            System.arraycopy(this.values, 0, newValues, 0, index);
            newValues[index] = value;
            System.arraycopy(this.values, index, newValues, index + 1, newValues.length - index - 1);
            result = new SortedArrayMap(this.comparator, newKeys, newValues);
        }
        return result;
    }

    @Override
    public final boolean isEmpty() {
        return this.keys.length == 0;
    }

    @Override
    public final AbstractSortedMap remove(Object key) {
        int index = this.positionOf(key);
        // An absent key returns this map unchanged.
        if (index == -1) {
            return this;
        } else {

            Object[] newKeys = new Object[this.keys.length - 1];
            System.arraycopy(this.keys, 0, newKeys, 0, index);
            // Moves everything after the removed slot one place left: with 4 keys and index 1, the
            // 2 entries at 2 to 3 move to 1 to 2.
            System.arraycopy(this.keys, index + 1, newKeys, index, newKeys.length - index);

            Object[] newValues = new Object[this.values.length - 1];
            System.arraycopy(this.values, 0, newValues, 0, index);
            System.arraycopy(this.values, index + 1, newValues, index, newValues.length - index);
            return (new SortedArrayMap(this.comparator, newKeys, newValues));
        }
    }

    @Override
    public final boolean contains(Object object) {
        return this.positionOf(object) != -1;
    }

    @Override
    public final Object get(Object key) {
        int index = this.positionOf(key);
        return index != -1 ? this.values[index] : null;
    }

    @Override
    public final Iterator tailIterator(Object key) {
        int x;
        // Skips keys strictly less than the given key, so the iterator starts at the first key
        // equal to or greater than it; if there is none, it starts at keys.length, past the end.
        for (x = 0; x < this.keys.length && this.comparator.compare(this.keys[x], key) < 0; x++)
            ;
        return new SortedArrayIterator(this.keys, this.values, x);
    }

    @Override
    public final int size() {
        return this.keys.length;
    }

    @Override
    public final Comparator comparator() {
        return this.comparator;
    }

    @Override
    public final int indexOf(Object item) {
        return positionOf(item);
    }

    @Override
    public final Object lastKey() {
        // Returns null for an empty map; otherwise the last element is the largest key by the
        // comparator and the first element is the smallest.
        return this.keys.length <= 0 ? null : this.keys[this.keys.length - 1];
    }

    @Override
    public final Object firstKey() {
        return this.keys.length <= 0 ? null : this.keys[0];
    }

    /**
     * The empty map uses DocumentKey.COMPARATOR as its comparator.
     */
    public SortedArrayMap() {
        ModelComparator defaultComparator = DocumentKey.COMPARATOR;
        // Zero-length arrays make isEmpty true and make firstKey and lastKey return null.
        this.keys = new Object[0];
        this.values = new Object[0];
        this.comparator = defaultComparator;
    }
}
