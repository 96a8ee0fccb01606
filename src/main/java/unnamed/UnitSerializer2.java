/*
 * A serializer for the Unit singleton that forwards its descriptor, encoding and decoding to a
 * UnitSerializer; deserialize discards the delegate's result and returns UnitSingleton.INSTANCE,
 * and serialize rejects a null value before delegating.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UnitSerializer2 implements KSerializer {
    public static final UnitSerializer2 INSTANCE = new UnitSerializer2();
    public final UnitSerializer delegate = new UnitSerializer();

    @Override
    public final Object deserialize(Decoder decoder) {
        this.delegate.deserialize(decoder);
        return UnitSingleton.INSTANCE;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.delegate.getDescriptor();
    }

    @Override
    public final void serialize(Encoder2 encoder, Object object) {
        UnitSingleton value = (UnitSingleton) object;
        Intrinsics.checkNotNullParameter(value, "value");
        this.delegate.serialize(encoder, value);
    }
}
