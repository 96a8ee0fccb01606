/*
 * Serializes the unit singleton as a structure with no elements. Writing opens and immediately
 * closes that structure. Reading opens it, requires the first element index to be -1, meaning no
 * elements, then closes it and returns the singleton. The descriptor is created lazily on first
 * use.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UnitSerializer implements KSerializer {
    public final Object lazyDescriptor;

    public UnitSerializer() {
        // In PUBLICATION mode, threads racing on first access may each run the supplier, but all
        // of them see the first value published.
        this.lazyDescriptor = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, new LambdaSupplier(this, 1));
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.openStructure(descriptor);
        int index = beginStructure.nextIndex(getDescriptor());
        // Any real element index, such as 0, means the input has fields, so reading stops with an
        // exception before the structure is closed.
        if (index != -1) {
            throw new InputValidationException(ConfigUtils.concat(index, "Unexpected index "));
        }
        beginStructure.closeStructure(descriptor);
        return UnitSingleton.INSTANCE;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return (SerialDescriptor) ((kotlin.Lazy) this.lazyDescriptor).getValue();
    }

    @Override
    public final void serialize(Encoder2 encoder, Object value) {
        Intrinsics.checkNotNull(value, "value");
        encoder.openStructure(getDescriptor()).closeStructure(getDescriptor());
    }
}
