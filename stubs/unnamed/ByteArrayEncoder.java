// Stand-in for an encoder to bytes (gRPC TrustedAsciiMarshaller's toAsciiString half) (library insides merged into MultiTypeHelper); plain.
package unnamed;

public interface ByteArrayEncoder {
    byte[] toBytes(Object value);
}
