// Stand-in for gRPC's Metadata.TrustedAsciiMarshaller (library insides merged into MultiTypeHelper); plain.
package unnamed;

public interface TrustedAsciiMarshaller {
    Object parseBytes(byte[] serialized);
}
