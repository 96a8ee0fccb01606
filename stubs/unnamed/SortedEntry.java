// Stand-in for a library entry ordered by its key (library insides merged into ModelComparator kind 6); plain.
package unnamed;

public final class SortedEntry {
    public final long key;

    public SortedEntry(long key) {
        this.key = key;
    }

    public int compareWith(SortedEntry other) {
        return Long.compare(key, other.key);
    }
}
