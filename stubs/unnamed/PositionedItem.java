// Stand-in for a library item ordered by position (library insides merged into ModelComparator kind 1); plain.
package unnamed;

public final class PositionedItem {
    public final int position;

    public PositionedItem(int position) {
        this.position = position;
    }
}
