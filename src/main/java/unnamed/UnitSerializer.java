package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UnitSerializer implements ValueSerializer {
    public final Object lazyDescriptor;

    public UnitSerializer() {
        this.lazyDescriptor = ThemeUtils.createLazy(LazyMode.PUBLICATION, new LambdaSupplier(this, 1));
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        TypeDescriptor descriptor = getDescriptor();
        StructureDecoder beginStructure = decoder.openStructure(descriptor);
        int index = beginStructure.nextIndex(getDescriptor());
        if (index != -1) {
            throw new InputValidationException(ConfigUtils.concat(index, "Unexpected index "));
        }
        beginStructure.closeStructure(descriptor);
        return UnitSingleton.INSTANCE;
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return (TypeDescriptor) ((LazyValue) this.lazyDescriptor).getValue();
    }

    @Override
    public final void serialize(Encoder2 encoder, Object value) {
        Intrinsics.checkNotNull(value, "value");
        encoder.openStructure(getDescriptor()).closeStructure(getDescriptor());
    }
}
