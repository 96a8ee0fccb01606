// Stand-in for Firebase components' Deferred.DeferredHandler (library insides merged into DispatchRunnable4); plain.
package unnamed;

public interface ProviderListener {
    void onProvided(ProviderLike provider);
}
