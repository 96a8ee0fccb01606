// Stand-in for the fragment library's SpecialEffectsController.Operation under its R8 name (library insides merged into AgoraConfig); plain.
package androidx.fragment.app;

public class x {
    public boolean cancelled;
    /** The operation's fragment. */
    public Fragment c;

    /** The fragment's enter shared-element callback (package-private in Fragment). */
    public static androidx.core.app.SharedElementCallback enterTransitionCallback(Fragment fragment) {
        return fragment.getEnterTransitionCallback();
    }

    /** Cancels the operation. */
    public void a() {
        cancelled = true;
    }
}
