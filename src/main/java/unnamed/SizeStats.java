/*
 * Mutable counters for a count, a byte total and a flags value.
 */
package unnamed;

public final class SizeStats {
    public int count;
    public long totalBytes;
    public int flags;
}
