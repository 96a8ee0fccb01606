// Stand-in for kotlinx coroutines' LockFreeLinkedListNode (library insides merged into AbstractJobHandle); plain: a node linked to itself until added.
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeNode extends Item {
    public volatile Object next = this;
    public volatile Object removedRef;

    public static final AtomicReferenceFieldUpdater<LockFreeNode, Object> nextUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "next");
    public static final AtomicReferenceFieldUpdater<LockFreeNode, Object> removedUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "removedRef");

    public Object next() {
        return next;
    }

    /** Called once the node is marked removed; no neighbour links to fix here. */
    public void finishRemoval() {
    }
}
