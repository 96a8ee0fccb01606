// Stand-in for the fragment library's strict-mode Violation (library insides merged into FragmentWrapper); plain.
package unnamed;

import androidx.fragment.app.Fragment;

public class FragmentBase extends RuntimeException {
    public final Fragment fragment;

    public FragmentBase(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
