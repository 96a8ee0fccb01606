// Stand-in for Guava's ImmutableMap (library insides merged into Playable2, zz2); plain.
package unnamed;

import java.util.AbstractMap;

public abstract class ImmutableMultimapMap extends AbstractMap {
}
