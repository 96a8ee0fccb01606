/*
 * Wraps a fragment and its tag by passing both to FragmentBase.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentWrapper extends FragmentBase {

    public FragmentWrapper(Fragment fragment, String tag) {
        super(fragment, tag);
    }
}
