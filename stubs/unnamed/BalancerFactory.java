// Stand-in for gRPC's LoadBalancer.Factory (library insides merged into DelegatingBalancer); plain.
package unnamed;

public abstract class BalancerFactory {
    public abstract Balancer newBalancer(BalancerHelper helper);
}
