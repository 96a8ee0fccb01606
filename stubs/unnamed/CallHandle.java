// Stand-in for gRPC's ClientCall (library insides merged into NetworkAwareSource); plain.
package unnamed;

public abstract class CallHandle {
}
