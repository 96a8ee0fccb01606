// Stand-in for gRPC GracefulSwitchLoadBalancer's PendingHelper (library insides merged into DelegatingBalancer); plain: keeps the state and picker its balancer publishes.
package unnamed;

public class PendingHelper extends BalancerHelper {
    public final Balancer owner;
    public Balancer balancer;

    public PendingHelper(Balancer owner) {
        this.owner = owner;
    }
}
