// Stand-in for kotlinx.serialization's ObjectSerializer of kotlin.Unit (library insides merged into UnitSerializer2); plain: writes nothing, reads the one instance.
package unnamed;

public final class UnitObjectSerializer implements KSerializer {
    public final SerialDescriptor descriptor = new PrimitiveDescriptor("kotlin.Unit", null);

    @Override
    public void serialize(Encoder2 encoder, Object value) {
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return UnitSingleton.INSTANCE;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }
}
