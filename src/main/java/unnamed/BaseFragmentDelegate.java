/*
 * Keeps the host FragmentActivity, a Handler and a new HostedFragmentManager; fragmentHost and
 * fragmentActivity both receive the same activity.
 */
package unnamed;

import android.os.Handler;

public abstract class BaseFragmentDelegate extends androidx.fragment.app.FragmentContainer {
    public final androidx.fragment.app.FragmentActivity fragmentHost;

    public final Handler handler;

    public final HostedFragmentManager callbacks = new HostedFragmentManager();

    public final androidx.fragment.app.FragmentActivity fragmentActivity;

    public BaseFragmentDelegate(androidx.fragment.app.FragmentActivity activity) {
        super();
        // The no-argument Handler binds to the Looper of the constructing thread, so construction
        // must run on a thread that has one.
        Handler handler = new Handler();
        fragmentActivity = activity;
        fragmentHost = activity;
        this.handler = handler;
    }
}
