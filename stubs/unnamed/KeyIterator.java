// Stand-in for Firestore's key-set iterator (library insides merged into CompositeDelegate); plain.
package unnamed;

import java.util.Iterator;

public final class KeyIterator implements Iterator {
    public final Object source;

    public KeyIterator(Iterator source) {
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        return ((Iterator) source).hasNext();
    }

    @Override
    public Object next() {
        return ((Iterator) source).next();
    }
}
