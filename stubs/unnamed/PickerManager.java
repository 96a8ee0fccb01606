// Stand-in for gRPC's PickFirstLoadBalancer (library insides merged into ForwardingStateListener); plain: its helper and current state.
package unnamed;

public class PickerManager {
    public BalancerHelper i;
    public ConnectivityState k;

    public PickerManager(BalancerHelper helper) {
        this.i = helper;
    }

    /** Asks the subchannel to connect; this stand-in keeps none. */
    public void q() {
    }
}
