/*
 * Stores floats in a growable backing array whose first size slots hold the values. toArray
 * returns a copy trimmed to size. ensureCapacity grows to double the current length, or to the
 * requested capacity when that is larger: a length of 4 needing 5 becomes 8, needing 20 becomes
 * 20, and an empty array grows straight to the request.
 */
package unnamed;

import java.util.Arrays;

public final class FloatList extends GrowableList {

  public float[] values;
  public int size;

  @Override
  public final Object toArray() {
    float[] current = this.values;
    int currentSize = this.size;
    float[] copyOf = Arrays.copyOf(current, currentSize);
    return copyOf;
  }

  @Override
  public final void ensureCapacity(int capacity) {
    if (this.values.length < capacity) {
      float[] current = this.values;
      int length = current.length;
      int doubled = 2 * length;
      int newSize = capacity < doubled ? doubled : capacity;
      float[] copyOf = Arrays.copyOf(current, newSize);
      this.values = copyOf;
    }
  }

  @Override
  public final int size() {
    return this.size;
  }
}
