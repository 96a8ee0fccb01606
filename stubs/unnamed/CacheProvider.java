// Stand-in for Firebase's component Provider (library insides: Storage, App Check); plain.
package unnamed;

public interface CacheProvider {
    Object get();
}
