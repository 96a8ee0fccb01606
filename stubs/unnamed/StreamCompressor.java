// Stand-in for gRPC's Compressor (library insides merged into DelegatingSink); plain.
package unnamed;

public class StreamCompressor {
}
