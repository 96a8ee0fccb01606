package unnamed;

import java.util.ArrayList;

/**
 * Lazily supplies one of three values for owner, chosen by kind.
 */
public final class DescriptorSupplier extends bv1 implements ac1 {

    // 0: element descriptors, 1: child serializers, otherwise: type parameter descriptors
    public final int kind;
    public final SerialDescriptorBase owner;

    public DescriptorSupplier(SerialDescriptorBase serialDescriptorBase, int i) {
        super(0);
        this.kind = i;
        this.owner = serialDescriptorBase;
    }

    @Override // unnamed.ac1
    public final Object invoke() {
        switch (kind) {
            case 0: {
                SerialDescriptorBase serialDescriptorBase = this.owner;
                // Passes the owner and its lazily computed TypeDescriptor array to
                // DateFormatter.r.
                return DateFormatter.r(serialDescriptorBase, (TypeDescriptor[]) ((LazyValue) serialDescriptorBase.j).getValue());
            }
            case 1: {
                GenericSerializerDescriptor serializer = this.owner.b;
                hu1[] childSerializers;
                if (serializer != null) {
                    childSerializers = serializer.childSerializers();
                    if (childSerializers != null) {
                        return childSerializers;
                    }
                }
                // A missing serializer, or one returning null, falls back to ch0.h.
                childSerializers = ch0.h;
                return childSerializers;
            }
            default: {
                GenericSerializerDescriptor serializer = this.owner.b;
                hu1[] typeSerializers;
                ArrayList arrayList;
                // Keeps the order of the type parameter serializers; with no serializer or a null
                // array, ListRetainer.i receives null.
                if (serializer != null && (typeSerializers = serializer.typeParametersSerializers()) != null) {
                    arrayList = new ArrayList(typeSerializers.length);
                    for (hu1 typeSerializer : typeSerializers) {
                        arrayList.add(typeSerializer.getDescriptor());
                    }
                } else {
                    arrayList = null;
                }
                return ListRetainer.i(arrayList);
            }
        }
    }
}
