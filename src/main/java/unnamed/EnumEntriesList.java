/*
 * Exposes an array of enum constants as a read-only Kotlin list of enum entries. Membership and
 * index lookups use each constant's ordinal as its array position, so they take constant time and
 * are correct only when the array holds the constants in ordinal order.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class EnumEntriesList extends AbstractList2 implements kotlin.enums.EnumEntries, Serializable {
    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        this.entries = entries;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum entry = (Enum) element;
        Intrinsics.checkNotNullParameter(entry, "element");
        // Identity check at the element's ordinal, so an enum of another type with the same
        // ordinal fails it. Example: entries A, B, C and element C give entries[2] == C, so true.
        return ((Enum) ArrayHelpers.getOrNull(entry.ordinal(), this.entries)) == entry;
    }

    @Override
    public final Object get(int i) {
        CollectionCompanion collectionCompanion = AbstractList2.Companion;
        Enum[] enumArr = this.entries;
        int length = enumArr.length;
        collectionCompanion.getClass();
        // Out-of-range indexes are rejected here before the array access.
        CollectionCompanion.checkElementIndex(i, length);
        return enumArr[i];
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) element;
        Intrinsics.checkNotNullParameter(entry, "element");
        int ordinal = entry.ordinal();
        return ((Enum) ArrayHelpers.getOrNull(ordinal, this.entries)) == entry ? ordinal : -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) element;
        Intrinsics.checkNotNullParameter(entry, "element");
        // Each constant appears once in an ordinal-ordered array, so the last index is the first.
        return indexOf(entry);
    }
}
