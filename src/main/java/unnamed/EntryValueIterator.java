/*
 * Adapts an iterator over map entries so that each step yields the entry's value instead of the
 * entry.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryValueIterator extends BaseIterator {
    public EntryValueIterator(Iterator iterator) {
        super(iterator);
    }

    @Override
    public final Object transform(Object obj) {
        return ((Map.Entry) obj).getValue();
    }
}
