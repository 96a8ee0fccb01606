// Stand-in for media3's DefaultAllocator (named by VideoCacheManager); plain.
package unnamed;

public final class km0 {
}
