// Stand-in for gRPC's CompositeReadableBuffer.ReadOperation, the form that does not throw (library insides merged into MultiTypeHelper, CompositeBuffer); plain.
package unnamed;

public interface BufferReadOperation extends ReadOperation {
    int read(RopeBuffer buffer, int length, Object dest, int value);
}
