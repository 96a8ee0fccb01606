// Stand-in for a gRPC method descriptor (library insides merged into ResultFactory); plain.
package unnamed;

public class Descriptor {
}
