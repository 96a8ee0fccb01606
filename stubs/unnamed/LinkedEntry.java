// Stand-in for Glide's GroupedLinkedMap.LinkedEntry: one key's values in a circular LRU list.
package unnamed;

import java.util.ArrayList;

public class LinkedEntry {
    public final Poolable key;
    public ArrayList values;
    public LinkedEntry prev;
    public LinkedEntry next;

    public LinkedEntry(Poolable key) {
        this.key = key;
        this.prev = this;
        this.next = this;
    }
}
