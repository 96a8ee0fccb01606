// Stand-in for gRPC ManagedChannelImpl's NameResolverListener (library insides merged into DispatchTask kinds 2-3); plain.
package unnamed;

public class NameResolutionListener {
    public ChannelCore channel;
    public BalancerHelper helper;
    public Object resolver;

    public void handleResolutionError(ErrorInfo error) {
    }
}
