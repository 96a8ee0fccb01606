/*
 * Serializer for a type with no values. getDescriptor returns the shared NothingDescriptor, while
 * deserialize and serialize both always throw InputValidationException, so any attempt to read or
 * write a value fails.
 */
package unnamed;

public final class NothingSerializer implements KSerializer {
    public static final NothingSerializer INSTANCE = new NothingSerializer();
    public static final NothingDescriptor descriptor = NothingDescriptor.INSTANCE;

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new InputValidationException("'kotlin.Nothing' does not have instances");
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder2 encoder, Object value) {
        throw new InputValidationException("'kotlin.Nothing' cannot be serialized");
    }
}
