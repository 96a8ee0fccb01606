// Stand-in for media3's cache key factory (merged kinds; named by VideoCacheManager); plain.
package unnamed;

public final class lb3 {
    public final int kind;

    public lb3(int kind) {
        this.kind = kind;
    }
}
