// Stand-in for the iterator of kotlinx.serialization's SerialDescriptor.elementNames (library insides merged into ClassSerialDescriptor); plain.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ElementNameIterator implements Iterator {
    public final SerialDescriptor descriptor;
    public int index;

    public ElementNameIterator(SerialDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public boolean hasNext() {
        return index < descriptor.getElementsCount();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return descriptor.getElementName(index++);
    }
}
