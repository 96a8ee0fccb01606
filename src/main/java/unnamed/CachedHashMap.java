/*
 * An ArrayMap that caches its hash code after the first hashCode call and clears the cache in each
 * overridden mutator (clear, put, putAll, removeAt, setValueAt), so hashing an unchanged map again
 * skips the full recomputation.
 */
package unnamed;

public final class CachedHashMap extends androidx.collection.ArrayMap {
    private int cachedHashCode;
    
    @Override
    public final void clear() {
        this.cachedHashCode = 0;
        super.clear();
    }
    
    @Override
    public final int hashCode() {
        // Zero also means "not computed yet", so a map whose real hash is 0 recomputes it on every
        // call.
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = super.hashCode();
        }
        return this.cachedHashCode;
    }
    
    @Override
    public final void putAll(final androidx.collection.SimpleArrayMap indexedStore) {
        this.cachedHashCode = 0;
        super.putAll(indexedStore);
    }
    
    @Override
    public final Object removeAt(final int index) {
        this.cachedHashCode = 0;
        return super.removeAt(index);
    }
    
    @Override
    public final Object setValueAt(final int index, final Object o) {
        this.cachedHashCode = 0;
        return super.setValueAt(index, o);
    }
    
    @Override
    public final Object put(final Object o, final Object o2) {
        this.cachedHashCode = 0;
        return super.put(o, o2);
    }
}
