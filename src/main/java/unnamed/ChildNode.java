/*
 * Disposable node that exposes its parent Job and accepts a child-cancellation call carrying a
 * Throwable.
 */
package unnamed;

public interface ChildNode extends unnamed.Disposable {
    Job getParent();

    boolean childCancelled(Throwable exc);
}
