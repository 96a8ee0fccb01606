// Stand-in for the fragment library's registered lifecycle-callbacks holder (library insides merged into AgoraConfig); plain.
package unnamed;

import androidx.fragment.app.FragmentManager;

public final class CallbackHolder {
    public final FragmentManager.FragmentLifecycleCallbacks callback;
    /** Whether the callback also hears about child fragments. */
    public final boolean recursive;

    public CallbackHolder(FragmentManager.FragmentLifecycleCallbacks callback, boolean recursive) {
        this.callback = callback;
        this.recursive = recursive;
    }
}
