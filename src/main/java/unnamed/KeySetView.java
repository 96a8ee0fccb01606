/*
 * Key view of a multimap whose backing map associates each key with a collection of values.
 * Queries go straight to the map's key set, while removals also clear the value collection and
 * lower the owner's totalSize so the multimap's size stays correct.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Key set view of a multimap backed by a map of keys to value collections.
 */
public class KeySetView extends AbstractCollectionView {

  public KeySetView(MapBackedMultimap multimap, Map backingMap) {
    this.owner = multimap;
    Objects.requireNonNull(backingMap);
    this.backingMap = backingMap;
  }

  @Override
  public final boolean remove(Object key) {
    // Returns true only when the removed key had values; a key mapped to an empty collection is
    // still removed but reports false.
    int count = 0;
    Collection collection = (Collection) backingMap.remove(key);
    if (collection != null) {
      count = collection.size();
      collection.clear();
      owner.totalSize -= count;
    }
    return count > 0;
  }

  @Override
  public final Iterator iterator() {
    return new MapEntryIterator(this, backingMap.entrySet().iterator());
  }

  @Override
  public final int size() {
    return backingMap.size();
  }

  @Override
  public final boolean contains(Object key) {
    return backingMap.containsKey(key);
  }

  @Override
  public final boolean containsAll(Collection c) {
    return backingMap.keySet().containsAll(c);
  }

  @Override
  public final boolean equals(Object object) {
    // Compares by key set contents, so it can equal any Set with the same keys.
    return this == object || backingMap.keySet().equals(object);
  }

  @Override
  public final int hashCode() {
    return backingMap.keySet().hashCode();
  }

  @Override
  public final void clear() {
    // removing through the iterator keeps the owner's size in sync
    Iterator iterator = iterator();
    while (iterator.hasNext()) {
      iterator.next();
      iterator.remove();
    }
  }

  public final Map backingMap;
  public final MapBackedMultimap owner;

  @Override
  public final boolean isEmpty() {
    return backingMap.isEmpty();
  }
}
