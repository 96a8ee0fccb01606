// Stand-in for Firestore's ReferenceSet (pairs of key and target id, by key and by target) (library insides merged into DispatchRunnable); plain.
package unnamed;

import java.util.TreeMap;

public class TagHolder {
    public Object byKey = new KeySet(new TreeMap(TagPair.FIRST_KIND));
    public Object byTarget = new KeySet(new TreeMap(TagPair.SECOND_KIND));
}
