// Stand-in for media3's CacheDataSource.Factory (named by VideoCacheManager); plain: cache, key factory, upstream factory and flags.
package unnamed;

public final class dx implements wk0 {
    public zh5 b;
    public lb3 c;
    public wk0 d;
    public int e;

    /** Creates a data source over the cache. */
    public ex s() {
        return new ex(b, d, c, e);
    }
}
