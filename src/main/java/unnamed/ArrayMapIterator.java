/*
 * Walks an ArrayMap slot by slot and yields keys, entries or values depending on kind, and can
 * remove the last slot it returned. The modCount snapshot is checked in both next() and remove(),
 * so a map change made outside this iterator throws ConcurrentModificationException.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayMapIterator implements Iterator {
    public final int kind;
    public final ArrayMap map;
    public final ArrayMap source;
    public int modCount;
    public int nextIndex;
    public int lastIndex;

    public ArrayMapIterator(ArrayMap map, int i) {
        this.kind = i;
        this.map = map;
        this.source = map;
        this.modCount = map.modCount;
        // An empty map starts at -1, so hasNext() is false at once.
        this.nextIndex = map.isEmpty() ? -1 : 0;
        this.lastIndex = -1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }

    @Override // java.util.Iterator
    public final Object next() {
        ArrayMap map = this.source;
        if (map.modCount != this.modCount) {
            throw new ConcurrentModificationException();
        }
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.nextIndex;
        this.lastIndex = i;
        // kind 0 yields keys, 1 yields entries, anything else yields values
        Object obj = switch (this.kind) {
            case 0 -> this.map.keyArray()[i];
            case 1 -> new ArrayMapEntry(this.map, i);
            default -> this.map.valueArray()[i];
        };
        int i2 = i + 1;
        // With size 3, returning index 2 gives i2 = 3, which marks the iterator as exhausted with
        // -1.
        this.nextIndex = i2 >= map.size ? -1 : i2;
        return obj;
    }

    @Override // java.util.Iterator
    public final void remove() {
        ArrayMap map = this.source;
        if (map.modCount != this.modCount) {
            throw new ConcurrentModificationException();
        }
        BottomSheetFactory.checkState("no calls to next() since the last call to remove()", this.lastIndex >= 0);
        this.modCount += 32;
        map.remove(map.keyArray()[this.lastIndex]);
        // Steps back one slot, e.g. after next() returned index 2, nextIndex drops from 3 to 2; a
        // -1 becomes -2, which hasNext() still treats as exhausted.
        this.nextIndex--;
        // A second remove() now fails the checkState above until next() runs again.
        this.lastIndex = -1;
    }
}
