/*
 * Flattens an iterator of iterators into one sequence of elements. outerIterator supplies the
 * inner iterators, and pendingIterators is a stack of outer iterators to resume once the current
 * one runs out. currentIterator must be non-null before the first hasNext or next, because hasNext
 * dereferences it immediately.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FlatteningIterator implements Iterator {
  /**
   * The iterator that produced the element last returned by next; remove delegates to it, and it
   * is cleared afterwards so a second remove fails.
   */
  public Iterator lastIterator;

  public Iterator currentIterator;

  public java.util.ArrayDeque pendingIterators;

  public Iterator outerIterator;

  public final boolean hasNext()
  {
    Iterator outer;
    ArrayDeque pending;
    Iterator inner;
    FlatteningIterator nested;

    while (true)
    {
      // The outer loop repeats until an inner iterator with elements is found or every outer
      // source is exhausted.
      inner = this.currentIterator;
      if (inner.hasNext()) {
        return true;
      }
      while (true)
      {
        // Finds an outer iterator with more inner iterators, popping saved outers from the front
        // of pendingIterators as each one runs dry.
        outer = this.outerIterator;
        if (outer != null) {
          if (outer.hasNext()) {
            outer = outerIterator;
            break;
          }
        }
        if (pendingIterators != null){
          if (!pendingIterators.isEmpty()) {
            outerIterator = (Iterator)pendingIterators.removeFirst();
            continue;
          }
        }
        outer = null;
        break;
      }
      outerIterator = outer;
      if (outer == null)
      {
        return false;
      }
      inner = (Iterator)outer.next();
      currentIterator = inner;
      // Splice a nested flattening iterator's state into this one instead of stacking them
      if ((inner instanceof FlatteningIterator)) {
        nested = (FlatteningIterator)inner;
        currentIterator = nested.currentIterator;
        if (pendingIterators == null) {
          pendingIterators = new ArrayDeque();
        }
        pending = pendingIterators;
        pending.addFirst(outerIterator);
        if (nested.pendingIterators != null) {
          while (!nested.pendingIterators.isEmpty()) {
            pendingIterators.addFirst((Iterator)nested.pendingIterators.removeLast());
          }
        }
        outerIterator = nested.outerIterator;
      }
    }
  }

  public final Object next()
  {
    if(hasNext()){
      final Iterator iterator = currentIterator;
      lastIterator = iterator;
      return iterator.next();
    }
    throw new NoSuchElementException();
  }

  public final void remove()
  {
    Iterator iterator = lastIterator;
    if(iterator == null) {
      throw new IllegalStateException("no calls to next() since the last call to remove()");
    }
    iterator.remove();
    lastIterator = null;
  }
}
