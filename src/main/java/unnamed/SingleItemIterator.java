/*
 * Iterates over exactly one stored item: the first next returns it and sets consumed, after which
 * hasNext is false and any further next throws NoSuchElementException.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class SingleItemIterator extends ByteIterator {
    public final Object item;
    public boolean consumed;

    public SingleItemIterator(Object item) {
        super(1);
        this.item = item;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.consumed) {
            throw new NoSuchElementException();
        }
        this.consumed = true;
        return this.item;
    }
}
