// Stand-in for gRPC's Metadata.AsciiMarshaller (library insides merged into DispatchRunnable4); plain.
package unnamed;

public class AsciiMarshaller {
}
