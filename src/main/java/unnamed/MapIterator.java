/*
 * Iterates the slots of a BuilderMap and yields entries, keys or values, according to a kind code.
 * The constructor records the map's modCount and calls skipRemoved once before the first next.
 * Each next call checks for concurrent modification, returns the item at cursor, records it as
 * lastReturned and then calls skipRemoved again.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class MapIterator extends MapBuilderItr implements Iterator, kotlin.jvm.internal.markers.KMutableIterator {
    /**
     * 0 yields ArrayMapEntry2 objects, 1 yields keys, and any other value yields values.
     */
    public final int kind;

    public MapIterator(BuilderMap map, int i) {
        super(0);
        this.kind = i;
        Intrinsics.checkNotNullParameter(map, "map");
        this.collection = map;
        // -1 means that nothing has been returned yet.
        this.lastReturned = -1;
        this.expectedModCount = map.modCount;
        skipRemoved();
    }

    @Override // java.util.Iterator
    public final Object next() {
        Object value;
        switch (this.kind) {
            case 0:
                checkForComodification();
                int index = this.cursor;
                BuilderMap entryMap = (BuilderMap) this.collection;
                // A cursor at length means nothing is left, for example right away on an empty
                // map, so NoSuchElementException is thrown.
                if (index >= entryMap.length) {
                    throw new NoSuchElementException();
                }
                this.cursor = index + 1;
                // lastReturned keeps the slot just handed out, while skipRemoved moves cursor on.
                this.lastReturned = index;
                ArrayMapEntry2 entry = new ArrayMapEntry2(entryMap, index);
                skipRemoved();
                return entry;
            case 1:
                checkForComodification();
                int keyIndex = this.cursor;
                BuilderMap keyMap = (BuilderMap) this.collection;
                if (keyIndex >= keyMap.length) {
                    throw new NoSuchElementException();
                }
                this.cursor = keyIndex + 1;
                this.lastReturned = keyIndex;
                Object key = keyMap.keysArray[keyIndex];
                skipRemoved();
                return key;
            default:
                checkForComodification();
                int valueIndex = this.cursor;
                BuilderMap valueMap = (BuilderMap) this.collection;
                if (valueIndex >= valueMap.length) {
                    throw new NoSuchElementException();
                }
                this.cursor = valueIndex + 1;
                this.lastReturned = valueIndex;
                Object[] valuesArray = valueMap.valuesArray;
                // checkNotNull throws if the map has no values array, before any indexing happens.
                Intrinsics.checkNotNull(valuesArray);
                value = valuesArray[this.lastReturned];
                skipRemoved();
                return value;
        }
    }
}
