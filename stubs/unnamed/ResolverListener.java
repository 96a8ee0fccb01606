// Stand-in for gRPC's NameResolver.Listener2 (library insides merged into RetryingResolver); plain.
package unnamed;

public abstract class ResolverListener {
    public abstract void onError(ErrorInfo error);

    public abstract void onResult(ResolvedAddressInfo resolvedAddressInfo);
}
