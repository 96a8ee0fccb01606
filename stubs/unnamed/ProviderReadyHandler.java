// Stand-in for Firebase components' Deferred.DeferredHandler (library insides merged into AppCheckTokenMapper); plain.
package unnamed;

public interface ProviderReadyHandler {
    void onProviderAvailable(CacheProvider provider);
}
