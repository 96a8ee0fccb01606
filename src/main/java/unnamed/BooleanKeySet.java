/*
 * Wraps a SparseBooleanArray and gives it value equality and hashing, plus bounds-checked access
 * to the key at an index. When Util2.SDK_INT is 24 or more, equals and hashCode use the array's
 * own implementations. Below that they compare the keys in index order.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class BooleanKeySet {
    public final SparseBooleanArray booleans;

    public BooleanKeySet(SparseBooleanArray sparseBooleanArray) {
        this.booleans = sparseBooleanArray;
    }

    public final int getKey(int index) {
        SparseBooleanArray sparseBooleanArray = this.booleans;
        // Throws through Preconditions3 when index is outside 0..size-1.
        Preconditions3.checkIndex(index, sparseBooleanArray.size());
        return sparseBooleanArray.keyAt(index);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BooleanKeySet)) {
            return false;
        }
        BooleanKeySet eventFlags = (BooleanKeySet) obj;
        int sdkInt = Util2.SDK_INT;
        SparseBooleanArray sparseBooleanArray = this.booleans;
        if (sdkInt < 24) {
            if (sparseBooleanArray.size() != eventFlags.booleans.size()) {
                return false;
            }
            // Keys are compared position by position; a SparseBooleanArray keeps its keys sorted,
            // so equal key sets line up.
            for (int i = 0; i < sparseBooleanArray.size(); i++) {
                if (getKey(i) != eventFlags.getKey(i)) {
                    return false;
                }
            }
            return true;
        }
        return sparseBooleanArray.equals(eventFlags.booleans);
    }

    @Override
    public final int hashCode() {
        int sdkInt = Util2.SDK_INT;
        SparseBooleanArray sparseBooleanArray = this.booleans;
        if (sdkInt < 24) {
            int size = sparseBooleanArray.size();
            for (int i = 0; i < sparseBooleanArray.size(); i++) {
                // Example: keys 2 and 5 in an array of size 2 give 2*31+2=64, then 64*31+5=1989.
                size = (size * 31) + getKey(i);
            }
            return size;
        }
        return sparseBooleanArray.hashCode();
    }
}
