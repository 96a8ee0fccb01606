/*
 * Operations on a coloured binary tree node: insert and remove take a Comparator and return a
 * TreeNode, and build makes a node from a colour and two children.
 */
package unnamed;

import java.util.Comparator;

public interface TreeNode {
    TreeNode build(int color, ValueTreeNode left, ValueTreeNode right);

    TreeNode copy();

    Object getKey();

    Object getValue();

    TreeNode insert(Object key, Object value, Comparator comparator);

    boolean isEmpty();

    boolean isRed();

    TreeNode min();

    TreeNode max();

    TreeNode remove(Object key, Comparator comparator);

    TreeNode removeMin();

    int size();
}
