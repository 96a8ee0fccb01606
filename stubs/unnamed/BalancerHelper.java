// Stand-in for gRPC ManagedChannelImpl's LbHelperImpl (library insides merged into DispatchTask, DelegatingBalancer); plain.
package unnamed;

public class BalancerHelper extends ChannelOptions {
    public BalancerSelector balancerHolder;
    public ChannelCore channel;
    public ConnectivityState state;
    public Object picker;

    /** Asks the name resolver to resolve again; this stand-in has none. */
    public void refreshNameResolution() {
    }

    /** Keeps the state and picker last published. */
    public void updateBalancingState(ConnectivityState state, Object picker) {
        this.state = state;
        this.picker = picker;
    }
}
