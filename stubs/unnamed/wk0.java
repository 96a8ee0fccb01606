// Stand-in for media3's DataSource.Factory (named by VideoCacheManager); plain.
package unnamed;

public interface wk0 {
}
