// Stand-in for a library cache key's extra part (library insides merged into CacheKey); plain.
package unnamed;

public class ExtraData {
}
