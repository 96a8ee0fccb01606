/*
 * Walks an IndexedStoreHolder by position and returns itself from next() as the Map.Entry for the
 * current slot, so key, value, equality and hash are read live from the holder at index. index
 * starts at -1 and last at size minus one. next() advances; remove() deletes at index and steps
 * both back. The entry methods throw IllegalStateException until next() sets canRemove, and again
 * after remove() clears it.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class MapEntryIterator2
        implements Iterator, Map.Entry {

    /**
     * True between a next() and the following remove(); it guards both remove and every entry
     * accessor.
     */
    public boolean canRemove;
    public final IndexedStoreHolder map;
    /**
     * Position of the final slot. It shrinks by one per removal, so hasNext keeps matching the
     * smaller holder.
     */
    public int last;
    public int index;

    public MapEntryIterator2(IndexedStoreHolder map) {

        this.map = map;
        // An empty holder gives last -1, so hasNext is false from the start.
        this.last = map.size() - 1;
        this.index = -1;
    }

    public final boolean equals(Object argument) {
            if(!this.canRemove)
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");

            boolean result = false;
		if (!(argument instanceof Map.Entry)) return false;
		final Map.Entry<?, ?> entry = (Map.Entry<?, ?>) argument;
		// Compares both key and value with null treated as equal only to null, following the
		// Map.Entry equality contract.
		result = (entry.getKey() == null ? this.map.keyAt(this.index) == null : entry.getKey().equals(this.map.keyAt(this.index)))
                  && (entry.getValue() == null ? this.map.valueAt(this.index) == null : entry.getValue().equals(this.map.valueAt(this.index)));
		return result;
    }

    public final Object getKey() {
            Object result;
            if(!this.canRemove)
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");

            result = this.map.keyAt(this.index);
            return result;
    }

    public final Object getValue() {
            Object result;
            if(!this.canRemove)
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
                result =  this.map.valueAt(this.index);
                return result;
    }

    public final boolean hasNext() {
            return (this.index < this.last);
    }

    public final int hashCode() {
            if(!this.canRemove)
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        Object key = this.map.keyAt(this.index);
        Object value = this.map.valueAt(this.index);
        // XOR of the key and value hashes, with 0 for null, as the Map.Entry hashCode contract
        // requires, so equal entries from different maps hash alike.
        return (key != null ? key.hashCode() : 0) ^ (value != null ? value.hashCode() : 0);
    }

    public final Object next() {
            if(!this.hasNext()) throw new NoSuchElementException();
		++this.index;
		this.canRemove = true;
		return this;
    }

    public final void remove() {
            if (!this.canRemove) throw new IllegalStateException();
		this.map.removeAt(this.index);
		// Example: removing at index 2 when last is 4 leaves index 1 and last 3, so the next call
		// to next() reads slot 2 again.
		--this.index;
		--this.last;
		this.canRemove = false;
    }

    public final Object setValue(Object value) {
            Object old;
            if(!this.canRemove)
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
		// Returns the value that setValueAt reports as replaced.
		old = this.map.setValueAt(this.index, value);
		return old;
    }

    public final String toString() {
            // Throws like the accessors when there is no current entry.
            return this.getKey() + "=" + this.getValue();
    }
}
