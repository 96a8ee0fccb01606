// Stand-in for media3's LeastRecentlyUsedCacheEvictor (named by VideoCacheManager); plain.
package unnamed;

public final class ms3 {
}
