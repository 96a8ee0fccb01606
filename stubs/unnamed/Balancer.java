// Stand-in for gRPC's LoadBalancer (library insides merged into DispatchTask, DelegatingBalancer); plain.
package unnamed;

public abstract class Balancer {
    public static final AttributeKey HEALTH_CHECK_KEY = new AttributeKey("internal:health-checking-config");

    public Balancer() {
    }

    public Balancer(int unused) {
    }

    public boolean acceptsEmptyAddresses() {
        return false;
    }

    public abstract void handleError(ErrorInfo error);

    public void handleAddresses(AddressUpdate addresses) {
    }

    /** Hands the addresses on; an empty list is refused unless the balancer accepts one. */
    public ErrorInfo acceptResolvedAddresses(AddressUpdate addresses) {
        if (addresses.addresses.isEmpty() && !acceptsEmptyAddresses()) {
            ErrorInfo error = ErrorInfo.UNAVAILABLE.withDescription("NameResolver returned no usable address.");
            handleError(error);
            return error;
        }
        handleAddresses(addresses);
        return ErrorInfo.OK;
    }

    public void requestConnection() {
    }

    public abstract void shutdown();
}
