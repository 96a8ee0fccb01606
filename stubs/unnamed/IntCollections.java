// Stand-in for a library's static int-list helper (library insides merged into MediaTimeline); plain.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IntCollections {
    /** The values as a list. */
    public static List<Integer> of(int... values) {
        List<Integer> list = new ArrayList<>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
    }
}
