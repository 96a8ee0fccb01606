package unnamed;

import androidx.fragment.app.n;

/**
 * Holds one manager. executePending always acts on the manager passed to the constructor.
 */
public final class FragmentExecutor {
    public final n fragmentManager;

    public FragmentExecutor(n fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public final void executePending() {
        n owner = this.fragmentManager;
        owner.f.L();
    }
}
