// Stand-in for androidx fragment's strict-mode Violation (library insides merged into WrongFragmentContainerViolation); plain.
package unnamed;

import androidx.fragment.app.Fragment;

public abstract class t64 extends RuntimeException {
    public final Fragment fragment;

    public t64(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
