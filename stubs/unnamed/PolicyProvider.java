// Stand-in for gRPC's LoadBalancerProvider (library insides merged into MediaDataManager); plain.
package unnamed;

public interface PolicyProvider {
    Object create(ChannelOptions helper);

    boolean isAvailable();

    int getPriority();

    String policyName();
}
