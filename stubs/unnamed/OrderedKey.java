// Stand-in for a library entry ordered by rank, label and path (library insides merged into ModelComparator's default kind); plain.
package unnamed;

public final class OrderedKey {
    public final int rank;
    public final String label;
    public final String path;

    public OrderedKey(int rank, String label, String path) {
        this.rank = rank;
        this.label = label;
        this.path = path;
    }
}
