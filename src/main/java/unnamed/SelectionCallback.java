/*
 * Callback reporting that a post, by id, became selected or deselected.
 */
package unnamed;

public interface SelectionCallback {
    void onSelectionChanged(String postId, boolean isSelected);
}
