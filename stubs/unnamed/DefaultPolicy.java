// Stand-in for gRPC's AutoConfiguredLoadBalancerFactory (library insides merged into DispatchTask kind 3); plain.
package unnamed;

public class DefaultPolicy {
    public Object registry = LoadBalancerRegistry.getDefaultRegistry();
    public Object policyName = "pick_first";
}
