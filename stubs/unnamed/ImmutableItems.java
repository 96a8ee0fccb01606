// Stand-in for Guava's ImmutableList (the factory methods SecureMessenger calls).
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class ImmutableItems extends AbstractList {
    private final List items;

    ImmutableItems(List items) {
        this.items = items;
    }

    public static ImmutableItemsBuilder builderWithExpectedSize(int size) {
        return new ImmutableItemsBuilder(size);
    }

    /**
     * Null elements are kept here, whereas Guava's copyOf throws NullPointerException on any null.
     */
    public static ImmutableItems copyOf(Object[] items) {
        return new ImmutableItems(new ArrayList(Arrays.asList(items)));
    }

    public static ImmutableItems copyOfList(Collection items) {
        return items instanceof ImmutableItems ? (ImmutableItems) items : new ImmutableItems(new ArrayList(items));
    }

    @Override
    public Object get(int index) {
        return this.items.get(index);
    }

    @Override
    public int size() {
        return this.items.size();
    }
}
