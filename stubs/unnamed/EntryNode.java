// Stand-in for Guava's AbstractFuture listener node (library insides merged into NodeFieldUpdater); plain.
package unnamed;

public final class EntryNode {
    public EntryNode next;
}
