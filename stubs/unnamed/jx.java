// Stand-in for media3's CacheWriter (named by VideoCacheManager); plain: the stand-in player reads no cache, so nothing is fetched.
package unnamed;

public final class jx {
    public final ex dataSource;
    public final dl0 dataSpec;

    public jx(ex dataSource, dl0 dataSpec) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
    }

    /** Caches the requested range. */
    public void a() {
    }
}
