/*
 * Abstract random-access list base whose subclasses set a position and a capacity; it passes false
 * to its parent constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class IndexedList extends ListBase implements RandomAccess, IndexableSequence {
    public abstract void setPosition(long pos);
    public abstract void setCapacity(int capacity);
    protected IndexedList() {
        super(false);
    }
}
