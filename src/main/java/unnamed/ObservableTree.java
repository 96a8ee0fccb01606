/*
 * Contract for a node that holds ResourceRequest listeners, with a parent link and membership
 * checks.
 */
package unnamed;

public interface ObservableTree {
    boolean isEmpty();
    void addListener(ResourceRequest listener);
    void removeListener(ResourceRequest listener);

    ObservableTree getParent();
    boolean add(ResourceRequest listener);
    boolean remove(ResourceRequest listener);
    boolean contains(ResourceRequest listener);
}
