// Stand-in for Guava's empty ImmutableMap (library insides merged into AudioTrackRenderer); plain.
package unnamed;

import java.util.Collections;
import java.util.Set;

public class SimpleImmutableMap extends ImmutableMultimapMap {
    public static final SimpleImmutableMap EMPTY = new SimpleImmutableMap();

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
