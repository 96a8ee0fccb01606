/*
 * Key for pooled arrays that matches by value. Two keys are equal when their size and array class
 * match, the hash is built from both, and offer returns the key to its ArrayPool.
 */
package unnamed;

public final class ArrayKey implements Poolable {
  public int size;
  public Class<?> arrayClass;
  public final ArrayPool pool;

  public ArrayKey(ArrayPool pool) {
    this.pool = pool;
  }

  @Override
  public final void offer() {
    pool.put(this);
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof ArrayKey) {
      ArrayKey other = (ArrayKey) o;
      return size == other.size && arrayClass == other.arrayClass;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int result = size;
    result = 31 * result + (arrayClass != null ? arrayClass.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "Key{" + "size=" + size + "array=" + arrayClass + '}';
  }
}
