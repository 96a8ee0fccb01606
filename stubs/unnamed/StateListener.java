// Stand-in for gRPC's LoadBalancer.SubchannelStateListener (library insides merged into ForwardingStateListener); plain.
package unnamed;

public interface StateListener {
    void a(StateChange change);
}
