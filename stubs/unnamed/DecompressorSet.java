// Stand-in for gRPC's DecompressorRegistry (library insides merged into DelegatingSink); plain.
package unnamed;

public class DecompressorSet {
}
