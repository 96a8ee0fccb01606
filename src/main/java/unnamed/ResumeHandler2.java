/*
 * Job node that forwards child cancellation to its source. When invoked with a Throwable, it tells
 * its parent that the source was cancelled and returns the unit value.
 */
package unnamed;

public final class ResumeHandler2 extends JobBase implements ChildNode {
    public final ExtensionMarker parent;

    public ResumeHandler2(ExtensionMarker parent) {
        this.parent = parent;
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        return getSource().handleCancel(cause);
    }

    @Override
    public final Object invoke(Object param) {
        onCancellation((Throwable) param);
        return UnitSingleton.INSTANCE;
    }

    @Override
    public final void onCancellation(Throwable cause) {
        ((ChildJob) parent).onCancelled(getSource());
    }
}
