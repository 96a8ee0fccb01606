// Stand-in for Guava's Sets.intersection view (library insides merged into FilteredIterator); plain: holds its two sets.
package unnamed;

import java.util.Set;

public final class IntersectionView {
    public final Set set1;
    public final Set set2;

    public IntersectionView(Set set1, Set set2) {
        this.set1 = set1;
        this.set2 = set2;
    }
}
