// Stand-in for kotlinx.serialization's KSerializer (library insides merged into LongSerializer, NothingSerializer); plain.
package unnamed;

public interface KSerializer<T> {
    void serialize(Encoder2 encoder, T value);

    T deserialize(Decoder decoder);

    SerialDescriptor getDescriptor();
}
