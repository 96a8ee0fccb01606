// Stand-in for Guava's ImmutableList.of (library insides merged into AdPlaybackState); plain: a fixed-size list.
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class IndexLists {
    public static List of(Object... values) {
        return Collections.unmodifiableList(Arrays.asList(values));
    }
}
