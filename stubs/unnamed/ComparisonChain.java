// Stand-in for Guava's ComparisonChain (library insides merged into ModelComparator); plain: the first non-zero comparison wins.
package unnamed;

import java.util.Comparator;

public final class ComparisonChain {
    public static final ComparisonChain START = new ComparisonChain(0);

    public final int result;

    private ComparisonChain(int result) {
        this.result = result;
    }

    /** A chain that starts from an earlier comparison's result. */
    public static ComparisonChain g(int result) {
        return result == 0 ? START : new ComparisonChain(result);
    }

    public ComparisonChain compare(long a, long b) {
        return result != 0 ? this : g(Long.compare(a, b));
    }

    public ComparisonChain compare(Object a, Object b, Comparator comparator) {
        return result != 0 ? this : g(comparator.compare(a, b));
    }

    public int result() {
        return result;
    }
}
