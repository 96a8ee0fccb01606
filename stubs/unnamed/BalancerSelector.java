// Stand-in for gRPC's AutoConfiguredLoadBalancer (library insides merged into DispatchTask kind 3); plain.
package unnamed;

public class BalancerSelector {
    public Object helper;
    public Object delegate = new IdleBalancer(0);
    public Object delegateProvider;
    public Object defaultPolicy;
}
