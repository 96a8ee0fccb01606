// Stand-in for a media3 ExoPlayer.Builder supplier of a given value (merged kinds; named by VideoCacheManager); plain: holds the value.
package unnamed;

public final class dp0 {
    public final Object value;
    public final int kind;

    public dp0(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
