// Stand-in for Room's Migration: a start and an end version (library insides merged into KeyedRegistry); plain.
package unnamed;

public class IndexEntry {
    public final int group;
    public final int slot;

    public IndexEntry(int group, int slot) {
        this.group = group;
        this.slot = slot;
    }
}
