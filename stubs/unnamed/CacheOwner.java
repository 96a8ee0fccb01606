// Stand-in for a library cache key's owner (library insides merged into CacheKey3); plain.
package unnamed;

public class CacheOwner {
}
