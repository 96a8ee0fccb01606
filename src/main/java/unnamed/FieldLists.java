package unnamed;

import java.util.List;

public final class FieldLists {

    public static final FieldLists EMPTY;
    public final ImmutableList keys;
    public final ImmutableList values;

    static {
        SchemeDataBuilder sharedBuilder = ImmutableList.SHARED_BUILDER;
        ArrayBackedList arrayBackedList = ArrayBackedList.EMPTY;
        // EMPTY uses the same empty list instance for both keys and values.
        EMPTY = new FieldLists(arrayBackedList, arrayBackedList);
    }

    /**
     * Keys and values are held as ImmutableList; their lengths are not compared.
     */
    public FieldLists(List list, ImmutableList other) {
        this.keys = ImmutableList.copyOf(list);
        this.values = ImmutableList.copyOf(other);
    }
}
