// Stand-in for Glide's ModelLoaderFactory (library insides merged into CompositeCallback, MultiInterfaceAdapter, TaggedHandler); plain: each merged class supplies its own build step.
package unnamed;

public interface LoaderFactory {
    /** Builds the loader from the registry; none by default. */
    default Object buildLoader(LoaderRegistry registry) {
        return null;
    }
}
