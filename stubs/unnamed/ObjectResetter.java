// Stand-in for Glide's FactoryPools.Resetter: clears an object before it returns to its pool.
package unnamed;

public interface ObjectResetter {
    void reset(Object item);
}
