// Stand-in for kotlinx.serialization's SerialDescriptor.elementNames iterable (library insides merged into ClassSerialDescriptor); plain.
package unnamed;

import java.util.Iterator;

public final class DescriptorElements implements Iterable {
    public final SerialDescriptor descriptor;
    public final int kind;

    public DescriptorElements(SerialDescriptor descriptor, int kind) {
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        return new ElementNameIterator(descriptor);
    }
}
