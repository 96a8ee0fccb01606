// Stand-in for Guava's ImmutableList as the map entry views extend it (library insides merged into EntryListView); plain: a read-only list.
package unnamed;

import java.util.AbstractList;

public abstract class FixedList extends AbstractList {
    public boolean isRandomAccess() {
        return false;
    }
}
