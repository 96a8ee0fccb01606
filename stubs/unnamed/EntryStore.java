// Stand-in for protobuf's SmallSortedMap (library insides merged into CompositeEntryIterator); plain: sorted entries in a list, the rest in a map.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EntryStore {
    public final List entryList = new ArrayList();
    public Map overflowEntries = new TreeMap();
    public boolean isImmutable;

    public void checkMutable() {
        if (isImmutable) {
            throw new UnsupportedOperationException();
        }
    }

    public Object removeArrayEntryAt(int index) {
        checkMutable();
        return entryList.remove(index);
    }
}
