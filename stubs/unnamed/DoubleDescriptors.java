// Stand-in for kotlinx.serialization's DoubleSerializer (library insides merged into DoubleArraySerializer); plain.
package unnamed;

public final class DoubleDescriptors implements KSerializer {
    public static final DoubleDescriptors INSTANCE = new DoubleDescriptors();

    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Double", PrimitiveKinds.POOL_M);

    @Override
    public void serialize(Encoder2 encoder, Object value) {
        // Accepts any Number; the library's cast to Double throws on an Integer.
        encoder.encodeDouble(((Number) value).doubleValue());
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return decoder.decodeDouble();
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
