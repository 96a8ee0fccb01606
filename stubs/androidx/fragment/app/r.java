// Stand-in for the fragment library's FragmentManager internals under their R8 name (library insides merged into AgoraConfig); plain.
package androidx.fragment.app;

import unnamed.AgoraConfig;

public class r extends FragmentManager {
    /** The parent fragment, when this manager belongs to a child fragment. */
    public Fragment v;
    /** The host this manager is attached to. */
    public Host t;
    /** Dispatches fragment lifecycle events to the registered callbacks. */
    public final AgoraConfig l = new AgoraConfig(this);
    /** Pending permission requests (LaunchedFragmentInfo), oldest first. */
    public final java.util.ArrayDeque C = new java.util.ArrayDeque();
    /** isStateSaved under its R8 name. */
    public boolean J() {
        return isStateSaved();
    }

    /** Runs a recorded transaction now: its max-lifecycle changes are applied. */
    public void y(a transaction, boolean allowStateLoss) {
        FragmentTransaction tx = beginTransaction();
        for (Object[] op : transaction.a) {
            tx.setMaxLifecycle((Fragment) op[0], (androidx.lifecycle.Lifecycle.State) op[1]);
        }
        if (allowStateLoss) tx.commitNowAllowingStateLoss();
        else tx.commitNow();
    }

    /** The active fragments by their internal id. */
    public final Store c = new Store();

    /** Stand-in for the fragment store: looks an active fragment up by its internal id. */
    public static class Store {
        public final java.util.HashMap<String, Fragment> active = new java.util.HashMap<>();

        public Fragment c(String who) {
            return active.get(who);
        }
    }

    /** Stand-in for a pending permission request: the requesting fragment's id and request code. */
    public static class LaunchedFragmentInfo {
        public String c;
        public int d;
    }

    /** Stand-in for the fragment host: holds its activity. */
    public static class Host {
        public FragmentActivity d;
    }
}
