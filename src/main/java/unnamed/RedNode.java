/*
 * Tree node that computes its size once from its children and then caches it; it reports height 2
 * and is never a leaf. copyWith builds a new RedNode, keeping this node's key, value or child
 * wherever the argument is null.
 */
package unnamed;

public final class RedNode extends ValueNode {

    /**
     * -1 means the size has not been computed yet.
     */
    public int cachedSize = -1;

    public RedNode(Object key, Object value, TreeNode left, TreeNode right) {
        super(key, value, left, right);
    }

    @Override
    public final int getHeight() {
        return 2;
    }

    @Override
    public final boolean isLeaf() {
        return false;
    }

    @Override
    public final ValueNode copyWith(Object key, Object value, TreeNode left, TreeNode right) {
        if (key == null) {
            key = this.key;
        }
        if (value == null) {
            value = this.value;
        }
        if (left == null) {
            left = this.left;
        }
        if (right == null) {
            right = this.right;
        }
        return new RedNode(key, value, left, right);
    }

    @Override
    public final void setLeft(ValueNode node) {
        if (this.cachedSize != -1) {
            // Once the size is cached, a new left child would leave the count wrong, so the change
            // is refused.
            throw new IllegalStateException("Can't set left after using size");
        }
        this.left = node;
    }

    @Override
    public final int size() {
        if (this.cachedSize == -1) {
            // Example: a left size of 3 and a right size of 4 give 8.
            this.cachedSize = this.left.size() + 1 + this.right.size();
        }
        return this.cachedSize;
    }
}
