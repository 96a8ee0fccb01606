// Stand-in for an immutable sorted map's value node (library insides merged into TreeNode); plain.
package unnamed;

public class ValueTreeNode {
}
