// Stand-in for gRPC's CompositeReadableBuffer.ReadOperation (library insides merged into MultiTypeHelper); plain.
package unnamed;

public interface BufferReadOperation {
    int read(RopeBuffer buffer, int length, Object dest, int value);
}
