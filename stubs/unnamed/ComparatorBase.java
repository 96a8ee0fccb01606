// Stand-in for Guava's Ordering (library insides merged into CompoundComparator); plain.
package unnamed;

import java.util.Comparator;

public abstract class ComparatorBase implements Comparator {
}
