/*
 * Pairs two immutable sequences, keys and values, each copied from its argument; EMPTY uses one
 * shared empty list for both.
 */
package unnamed;

import java.util.List;

public final class FieldLists {

    public static final FieldLists EMPTY;
    public final ImmutableSequence keys;
    public final ImmutableSequence values;

    static {
        SchemeDataBuilder sharedBuilder = ListConstants.EMPTY;
        ArrayBackedList arrayBackedList = ArrayBackedList.EMPTY;
        EMPTY = new FieldLists(arrayBackedList, arrayBackedList);
    }

    public FieldLists(List list, ImmutableSequence other) {
        this.keys = ImmutableSequence.copyOf(list);
        this.values = ImmutableSequence.copyOf(other);
    }
}
