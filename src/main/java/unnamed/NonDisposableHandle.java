/*
 * A shared singleton handle with no effect: dispose does nothing, it has no parent job, and
 * childCancelled returns false.
 */
package unnamed;

public final class NonDisposableHandle implements Disposable, ChildNode {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override // unnamed.ChildNode
    public final boolean childCancelled(Throwable cause) {
        return false;
    }

    @Override // unnamed.Disposable
    public final void dispose() {
    }

    @Override // unnamed.ChildNode
    public final Job getParent() {
        return null;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
