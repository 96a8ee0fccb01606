// Stand-in for javax.inject.Provider as Firebase components use it: supplies an instance on demand.
package unnamed;

public interface ProviderLike {
    Object get();
}
