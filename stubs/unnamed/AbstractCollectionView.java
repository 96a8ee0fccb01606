// Stand-in for Guava's Sets.ImprovedAbstractSet (library insides merged into KeySetView, MultimapEntrySetView); plain: an AbstractSet.
package unnamed;

import java.util.AbstractSet;

public abstract class AbstractCollectionView extends AbstractSet {
}
