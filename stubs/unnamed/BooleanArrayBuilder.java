// Stand-in for kotlinx.serialization's BooleanArrayBuilder (library insides merged into br); plain: a growable boolean array.
package unnamed;

import java.util.Arrays;

public final class BooleanArrayBuilder extends GrowableList {
    public boolean[] elements;
    public int size;

    @Override
    public Object toArray() {
        return Arrays.copyOf(elements, size);
    }

    @Override
    public void ensureCapacity(int capacity) {
        if (elements.length < capacity) {
            elements = Arrays.copyOf(elements, Math.max(capacity, elements.length * 2));
        }
    }

    @Override
    public int size() {
        return size;
    }
}
