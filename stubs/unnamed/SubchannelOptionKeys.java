// Stand-in for gRPC's LoadBalancer option keys.
package unnamed;

public final class SubchannelOptionKeys {
    public static final ProviderKey OPTION_KEY = new ProviderKey("internal:health-check-consumer-listener");

    private SubchannelOptionKeys() {
    }
}
