/*
 * Builds a violation for a fragment being added to a container in a way that is not allowed, and
 * keeps that container for callers.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class WrongFragmentContainerViolation extends t64 {
    public final ViewGroup container;

    /**
     * Kind 1 gives the FragmentContainerView message; any other kind gives the <fragment> tag
     * message. For those kinds a null fragment is not checked and appears as null in the text.
     */
    public WrongFragmentContainerViolation(Fragment fragment, ViewGroup viewGroup, int i) {
        super(checkFragment(fragment, i), i == 1
                ? "Attempting to add fragment " + fragment + " to container " + viewGroup
                        + " which is not a FragmentContainerView"
                : "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + viewGroup);
        this.container = viewGroup;
    }

    // Kind 1 checks the fragment before the message is built.
    private static Fragment checkFragment(Fragment fragment, int i) {
        if (i == 1) {
            Intrinsics.checkNotNull(fragment, "fragment");
        }
        return fragment;
    }
}
