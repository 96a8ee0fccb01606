// Stand-in for Glide's EngineResource (library insides merged into ResourceWeakReference); plain.
package unnamed;

public class ResourceWrapper {
    /** Whether the resource may go to the memory cache once released. */
    public boolean cacheable;
}
