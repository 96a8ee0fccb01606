// Stand-in for gRPC's Deadline (library insides merged into DelegatingSink); plain.
package unnamed;

public class StreamDeadline {
}
