// Stand-in for the fragment library's SpecialEffectsController.Operation under its R8 name (library insides merged into AgoraConfig); plain.
package androidx.fragment.app;

public class x {
    public boolean cancelled;

    /** Cancels the operation. */
    public void a() {
        cancelled = true;
    }
}
