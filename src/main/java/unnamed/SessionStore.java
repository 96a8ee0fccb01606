/*
 * Groups four containers created together: two IndexedStoreHolder instances, a SparseArray and a
 * Counter.
 */
package unnamed;

import android.util.SparseArray;

public final class SessionStore {
    public final IndexedStoreHolder listeners = new IndexedStoreHolder();
    public final SparseArray sparseValues = new SparseArray();
    public final Counter counter = new Counter();
    public final IndexedStoreHolder secondaryMap = new IndexedStoreHolder();
}
