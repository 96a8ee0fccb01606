// Stand-in for gRPC's CallOptions (library insides merged into NetworkAwareSource); plain.
package unnamed;

public final class CallOptions {
}
