// Stand-in for media3's DefaultExtractorsFactory (named by VideoCacheManager); plain.
package unnamed;

public final class zn0 {
}
