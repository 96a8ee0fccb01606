/*
 * Orders objects by a primary comparator and breaks ties with a secondary one, returning the first
 * non-zero result. Equality and hash code depend on both comparators and their order.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public final class CompoundComparator extends ComparatorBase implements Serializable {

    public final Comparator[] comparators;

    public CompoundComparator(Comparator primary, Comparator secondary) {
        this.comparators = new Comparator[] {primary, secondary};
    }

    @Override
    public final int compare(Object left, Object right) {
        // If primary returns 0 and secondary returns -2, the result is -2; if both return 0 the
        // objects rank equal.
        for (int i = 0; i < comparators.length; i++) {
            int result = comparators[i].compare(left, right);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof CompoundComparator) {
            CompoundComparator that = (CompoundComparator) object;
            return Arrays.equals(this.comparators, that.comparators);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(comparators);
    }

    @Override
    public final String toString() {
        // Prints as Ordering.compound([primary, secondary]), using each comparator's own toString.
        return FirestoreQueries.finish(new StringBuilder("Ordering.compound("), Arrays.toString(comparators), ")");
    }
}
