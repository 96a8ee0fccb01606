// Stand-in for gRPC's AutoConfiguredLoadBalancerFactory.PolicySelection (library insides merged into DispatchTask kind 3); plain.
package unnamed;

public class PolicyChoice {
    public final PolicyProvider provider;
    public final Object config;

    public PolicyChoice(PolicyProvider provider, Object config) {
        this.provider = provider;
        this.config = config;
    }
}
