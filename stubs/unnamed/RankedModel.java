// Stand-in for a library model with a natural order (library insides merged into ModelComparator kind 4); plain: by rank.
package unnamed;

public final class RankedModel implements Comparable<RankedModel> {
    public final int rank;

    public RankedModel(int rank) {
        this.rank = rank;
    }

    public int compareWith(RankedModel other) {
        return Integer.compare(rank, other.rank);
    }

    @Override
    public int compareTo(RankedModel other) {
        return compareWith(other);
    }
}
