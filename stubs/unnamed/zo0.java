// Stand-in for media3's DefaultLoadControl (named by VideoCacheManager); plain: holds its buffer sizes.
package unnamed;

/**
 * The constructor stores the durations without checking them, unlike media3's DefaultLoadControl
 * constructor, which rejects inconsistent buffer durations.
 */
public final class zo0 {
    public final km0 allocator;
    public final int minBufferMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackMs;
    public final int bufferForPlaybackAfterRebufferMs;

    public zo0(km0 allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
        this.allocator = allocator;
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }

    /** Throws unless value >= other. */
    public static void a(int value, int other, String name, String otherName) {
        if (value < other) {
            throw new IllegalArgumentException(name + " cannot be less than " + otherName);
        }
    }
}
