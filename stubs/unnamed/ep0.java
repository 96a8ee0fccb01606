// Stand-in for media3's DefaultMediaSourceFactory (named by VideoCacheManager); plain: holds its data source factory and delegate loader.
package unnamed;

public final class ep0 {
    public final je a;
    public wk0 b;

    public ep0(wk0 dataSourceFactory, zn0 extractorsFactory) {
        this.b = dataSourceFactory;
        this.a = new je(extractorsFactory);
        this.a.f = dataSourceFactory;
    }
}
