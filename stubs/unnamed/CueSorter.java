// Stand-in for Guava's ByFunctionOrdering (library insides merged into CueTimeline); plain.
package unnamed;

import java.util.Comparator;

public class CueSorter implements Comparator {
    public final RetryAction function;
    public final Comparator ordering;

    public CueSorter(RetryAction function, Comparator ordering) {
        this.function = function;
        this.ordering = ordering;
    }

    @Override
    public int compare(Object a, Object b) {
        return ordering.compare(function.apply(a), function.apply(b));
    }
}
