// Stand-in for gRPC's KnownLength (library insides merged into MessageActionController); plain.
package unnamed;

public interface ClosableStream {
}
