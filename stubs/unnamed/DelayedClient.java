// Stand-in for gRPC's health-check subchannel wrapper (library insides merged into ForwardingStateListener); plain: the last raw state and whether health checks hold it back.
package unnamed;

public class DelayedClient {
    public StateChange r;
    public boolean q;
}
