// Stand-in for Glide's FactoryPools.Factory: makes a new pooled object.
package unnamed;

public interface ObjectFactory {
    Object create();
}
