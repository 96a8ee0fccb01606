// Stand-in for Glide's ModelLoaderFactory (library insides merged into CompositeDelegate); plain.
package unnamed;

public interface ModelLoaderFactory {
    Object createLoader(LoaderRegistry registry);
}
