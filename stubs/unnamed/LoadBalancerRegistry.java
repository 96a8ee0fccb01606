// Stand-in for gRPC's LoadBalancerRegistry (library insides merged into AgoraConfig); plain: no policies registered.
package unnamed;

public final class LoadBalancerRegistry {
    private static final LoadBalancerRegistry DEFAULT = new LoadBalancerRegistry();

    public static LoadBalancerRegistry getDefaultRegistry() {
        return DEFAULT;
    }

    /** The provider registered under name: none are. */
    public PolicyProvider findPolicy(String name) {
        return null;
    }
}
