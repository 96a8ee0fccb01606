/*
 * Immutable map that keeps its pairs in one shared array and a hash table for lookups, and carries
 * a ready-made inverse. The array constructor builds two tables from the same pairs, one per mode,
 * and throws on a duplicate in either one. It then links the two instances to each other, while
 * the empty instance is its own inverse.
 */
package unnamed;

public final class ImmutableHashMap extends ImmutableMultimapMap {
    public static final ImmutableHashMap EMPTY = new ImmutableHashMap();
    public final transient ImmutableHashMap inverse;
    /**
     * 0 on a forward map and on the empty map, 1 on an inverse built by the pair constructor. It
     * is passed to lookup and to the key-set and entry-set views.
     */
    public final transient int keyMode;
    public final transient Object[] entries;
    public final transient int size;
    public final transient Object table;

    public ImmutableHashMap() {
        this.table = null;
        this.entries = new Object[0];
        this.keyMode = 0;
        this.size = 0;
        this.inverse = this;
    }

    public ImmutableHashMap(Object table, Object[] entries, int size, ImmutableHashMap inverse) {
        this.table = table;
        this.entries = entries;
        this.keyMode = 1;
        this.size = size;
        this.inverse = inverse;
    }

    public ImmutableHashMap(Object[] pairs, int size) {
        this.entries = pairs;
        this.size = size;
        this.keyMode = 0;
        // Fewer than two pairs use table size 0; otherwise the size is chosen from the pair count.
        int tableSize = (size >= 2) ? tm1.chooseTableSize(size) : 0;
        Object table = HashTables.buildTable(pairs, size, tableSize, 0);
        // buildTable reports a duplicate by returning an Object[] whose third slot holds the
        // DuplicateEntry, which becomes the thrown exception. The mode-1 table for the inverse is
        // checked the same way below.
        if (table instanceof Object[]) {
            throw ((DuplicateEntry) ((Object[]) table)[2]).toException();
        }
        this.table = table;
        Object inverseTable = HashTables.buildTable(pairs, size, tableSize, 1);
        if (inverseTable instanceof Object[]) {
            throw ((DuplicateEntry) ((Object[]) inverseTable)[2]).toException();
        }
        // The inverse shares the pairs array and the size and points back here, so inverse.inverse
        // is this instance.
        this.inverse = new ImmutableHashMap(inverseTable, pairs, size, this);
    }

    @Override // unnamed.ImmutableMultimapMap
    public final tm1 createEntrySet() {
        return new ImmutableMapEntrySetView(this, this.entries, this.keyMode, this.size);
    }

    @Override // unnamed.ImmutableMultimapMap
    public final tm1 createKeySet() {
        return new zz2(this, new a03(this.entries, this.keyMode, this.size));
    }

    @Override // unnamed.ImmutableMultimapMap
    public final boolean isPartialView() {
        return false;
    }

    @Override // unnamed.ImmutableMultimapMap, java.util.Map
    public final Object get(Object obj) {
        Object k = HashTables.lookup(this.table, this.entries, this.size, this.keyMode, obj);
        if (k == null) {
            return null;
        }
        return k;
    }

    @Override // java.util.Map
    public final int size() {
        return this.size;
    }
}
