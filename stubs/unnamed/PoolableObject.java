// Stand-in for Glide's FactoryPools.Poolable: an object whose pooled state is checked.
package unnamed;

public interface PoolableObject {
    ReleasableGuard getVerifier();
}
