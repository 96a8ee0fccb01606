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

    /** Stand-in for the fragment host: holds its activity. */
    public static class Host {
        public FragmentActivity d;
    }
}
