// Stand-in for gRPC ManagedChannelImpl's initial pending config selector (library insides merged into DispatchTask); plain marker.
package unnamed;

public final class PendingSelector {
}
