// Stand-in for gRPC HealthCheckingLoadBalancerFactory's per-subchannel health state (library insides merged into ForwardingStateListener); plain: the listener it passes changes on to.
package unnamed;

public class ChannelOwner {
    public StateListener p;
}
