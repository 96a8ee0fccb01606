/*
 * Immutable pair of snapshot flags, compared by value.
 */
package unnamed;

public final class SnapshotMetadata {
    public final boolean hasPendingWrites;
    public final boolean isFromCache;

    public SnapshotMetadata(boolean hasPendingWrites, boolean isFromCache) {
        this.hasPendingWrites = hasPendingWrites;
        this.isFromCache = isFromCache;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SnapshotMetadata)) return false;
        SnapshotMetadata that = (SnapshotMetadata) o;
        return this.hasPendingWrites == that.hasPendingWrites && this.isFromCache == that.isFromCache;
    }

    @Override
    public final int hashCode() {
        // Yields 0, 1, 31 and 32 for the four flag combinations, so unequal values never collide
        // and equal values hash alike.
        return (this.hasPendingWrites ? 1 : 0) * 31 + (this.isFromCache ? 1 : 0);
    }

    @Override
    public final String toString() {
        return new StringBuilder("SnapshotMetadata{hasPendingWrites=").append(this.hasPendingWrites).append(", isFromCache=").append(this.isFromCache).append('}').toString();
    }
}
