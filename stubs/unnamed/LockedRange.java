// Stand-in for media3's CachedContent.Range (library insides merged into CachedContent); plain.
package unnamed;

public final class LockedRange {
    public final long position;
    public final long length;

    public LockedRange(long position, long length) {
        this.position = position;
        this.length = length;
    }
}
