// Stand-in for kotlinx.serialization's SerialDescriptor (library insides merged into PrimitiveArrayDescriptor and the serializers); plain.
package unnamed;

public interface SerialDescriptor {
    String getName();
}
