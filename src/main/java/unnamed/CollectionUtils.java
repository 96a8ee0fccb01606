/*
 * Small Iterable helpers: one returns a Collection's size and otherwise the caller's default, and
 * the other concatenates nested iterables into a new list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;

public abstract class CollectionUtils extends BaseCollectionUtils {
    /** Marks a consensus that no proposal has won yet. */
    public static final NamedEntry UNDECIDED = new NamedEntry("UNDECIDED", 1);

    public static int sizeOrDefault(Iterable iterable, int i) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        if (iterable instanceof Collection) {
            return ((Collection) iterable).size();
        }
        return i;
    }

    /**
     * Returns a new list with each inner iterable's elements in order. For example, [[1,2],[3]]
     * gives [1,2,3], and an empty outer iterable gives an empty list.
     */
    public static ArrayList flatten(Iterable iterable) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        ArrayList arrayList = new ArrayList<>();
        for (Iterable element : (Iterable<Iterable>) iterable) {
            kotlin.collections.CollectionsKt.addAll(arrayList, element);
        }
        return arrayList;
    }
}
