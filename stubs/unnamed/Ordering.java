// Stand-in for Guava's Ordering (library insides merged into ModelComparator); plain: natural order and its reverse.
package unnamed;

import java.util.Comparator;

public final class Ordering implements Comparator {
    public static final Ordering NATURAL = new Ordering(false);

    public final boolean reversed;

    private Ordering(boolean reversed) {
        this.reversed = reversed;
    }

    public Ordering reverse() {
        return new Ordering(!reversed);
    }

    @Override
    public int compare(Object a, Object b) {
        int c = ((Comparable) a).compareTo(b);
        return reversed ? -c : c;
    }
}
