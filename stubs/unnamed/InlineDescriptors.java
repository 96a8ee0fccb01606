// Stand-in for kotlinx.serialization's inline primitive descriptor helper (library insides merged into JsonLiterals); plain: a descriptor of that name.
package unnamed;

public final class InlineDescriptors {
    public static SerialDescriptor inlinePrimitive(Object primitiveSerializer, String serialName) {
        return new PrimitiveDescriptor(serialName, null);
    }
}
