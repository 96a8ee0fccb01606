// Stand-in for kotlinx.serialization's DoubleArrayBuilder (library insides merged into DoubleArraySerializer); plain: a growable double array.
package unnamed;

import java.util.Arrays;

public final class DoubleArrayBuilder extends GrowableList {
    public double[] elements;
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
