// Stand-in for the key iterator of Guava's AbstractMapBasedMultimap.KeySet (library insides merged into KeySetView); plain:
// yields the keys of the backing map; remove drops the key with its values and takes them off the owner's count.
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class MapEntryIterator implements Iterator {
    public final KeySetView keySet;
    public final Iterator entryIterator;
    public Map.Entry current;

    public MapEntryIterator(KeySetView keySet, Iterator entryIterator) {
        this.keySet = keySet;
        this.entryIterator = entryIterator;
    }

    @Override
    public boolean hasNext() {
        return entryIterator.hasNext();
    }

    @Override
    public Object next() {
        current = (Map.Entry) entryIterator.next();
        return current.getKey();
    }

    @Override
    public void remove() {
        if (current == null) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        Collection values = (Collection) current.getValue();
        entryIterator.remove();
        keySet.owner.totalSize -= values.size();
        values.clear();
        current = null;
    }
}
