// Stand-in for media3's CacheDataSource (named by VideoCacheManager); plain: its cache, upstream factory and flags.
package unnamed;

public final class ex {
    public final zh5 cache;
    public final wk0 upstream;
    public final lb3 cacheKeyFactory;
    public final int flags;

    public ex(zh5 cache, wk0 upstream, lb3 cacheKeyFactory, int flags) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheKeyFactory = cacheKeyFactory;
        this.flags = flags;
    }
}
