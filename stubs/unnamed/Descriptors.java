// Stand-in for kotlinx.serialization's descriptor-building helpers (library insides merged into LambdaSupplier); plain.
package unnamed;

import java.util.Arrays;

public final class Descriptors {
    public static final KSerializer[] EMPTY_SERIALIZERS = new KSerializer[0];

    /** Runs the builder on a fresh DescriptorBuilder and returns a descriptor of that name. */
    public static SerialDescriptor build(String serialName, UnitKind kind, SerialDescriptor[] typeParameters, kotlin.jvm.functions.Function1 builder) {
        builder.invoke(new DescriptorBuilder(serialName));
        return new PrimitiveDescriptor(serialName, null);
    }

    /** A descriptor's hash from its name, element names and type parameter descriptors. */
    public static int combine(SerialDescriptor descriptor, SerialDescriptor[] typeParameters) {
        int result = 31 * descriptor.getSerialName().hashCode() + Arrays.hashCode(typeParameters);
        for (int i = 0; i < descriptor.getElementsCount(); i++) {
            result = 31 * result + String.valueOf(descriptor.getElementName(i)).hashCode();
        }
        return result;
    }

    /** A descriptor's hash from its element names and type parameter descriptors. */
    public static int combine(SimpleSerialDescriptor descriptor, SerialDescriptor[] typeParameters) {
        return 31 * Arrays.hashCode(descriptor.elementNames) + Arrays.hashCode(typeParameters);
    }
}
