// Stand-in for kotlinx.serialization's ElementMarker (library insides merged into DescriptorReader); plain: holds the descriptor and its read-if-absent callback.
package unnamed;

public final class ElementMarker {
    public final SerialDescriptor descriptor;
    public final Object readIfAbsent;

    public ElementMarker(SerialDescriptor descriptor, Object readIfAbsent) {
        this.descriptor = descriptor;
        this.readIfAbsent = readIfAbsent;
    }
}
