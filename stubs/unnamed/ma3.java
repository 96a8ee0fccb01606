// Stand-in for media3's DefaultHttpDataSource.Factory (named by VideoCacheManager); plain: connect and read timeouts and the cross-protocol redirect flag.
package unnamed;

public final class ma3 implements wk0 {
    public int b = 8000;
    public int c = 8000;
    public boolean d;
}
