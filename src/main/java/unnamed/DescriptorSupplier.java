package unnamed;

import java.util.ArrayList;

/**
 * Lazily supplies one of three values for owner, chosen by kind.
 */
public final class DescriptorSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    // 0: element descriptors, 1: child serializers, otherwise: type parameter descriptors
    public final int kind;
    public final SerialDescriptorBase owner;

    public DescriptorSupplier(SerialDescriptorBase serialDescriptorBase, int i) {
        super(0);
        this.kind = i;
        this.owner = serialDescriptorBase;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                SerialDescriptorBase serialDescriptorBase = this.owner;
                // Passes the owner and its lazily computed TypeDescriptor array to
                // Descriptors.combine.
                return Descriptors.combine(serialDescriptorBase, (SerialDescriptor[]) ((kotlin.Lazy) serialDescriptorBase.typeParameterDescriptors).getValue());
            }
            case 1: {
                GenericSerializerDescriptor serializer = this.owner.generatedSerializer;
                KSerializer[] childSerializers;
                if (serializer != null) {
                    childSerializers = serializer.childSerializers();
                    if (childSerializers != null) {
                        return childSerializers;
                    }
                }
                // A missing serializer, or one returning null, falls back to the shared empty array.
                childSerializers = Descriptors.EMPTY_SERIALIZERS;
                return childSerializers;
            }
            default: {
                GenericSerializerDescriptor serializer = this.owner.generatedSerializer;
                KSerializer[] typeSerializers;
                ArrayList arrayList;
                // Keeps the order of the type parameter serializers; with no serializer or a null
                // array, ListRetainer.compactArray receives null.
                if (serializer != null && (typeSerializers = serializer.typeParametersSerializers()) != null) {
                    arrayList = new ArrayList(typeSerializers.length);
                    for (KSerializer typeSerializer : typeSerializers) {
                        arrayList.add(typeSerializer.getDescriptor());
                    }
                } else {
                    arrayList = null;
                }
                return ListRetainer.compactArray(arrayList);
            }
        }
    }
}
