/*
 * Hands out an ImageRequestManager for a Context: either one scoped to a FragmentActivity or one
 * lazily built manager shared across the application. On the main thread, getForContext unwraps
 * ContextWrapper chains until it reaches a FragmentActivity, and getForFragmentActivity then
 * builds that activity's manager through managerFactory from its lifecycle and fragment manager.
 * Off the main thread, or for an Application or a context it cannot unwrap, control falls back to
 * applicationManager. The constructor picks the lifecycleTracker once from TrackerFlags, and the
 * static pool feeds every factory.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class ManagerRetriever implements Handler.Callback {
    /**
     * Static, so the factory of every retriever is built on this same adapter instance.
     */
    public static final MultiInterfaceAdapter pool = new MultiInterfaceAdapter(8);
    /**
     * Volatile so that the double-checked locking in getForContext publishes a fully built manager
     * to other threads.
     */
    public volatile ImageRequestManager applicationManager;
    public final com.bumptech.glide.manager.a managerFactory;
    public final LifecycleTracker lifecycleTracker;

    public ManagerRetriever() {
        MultiInterfaceAdapter adapter = pool;
        this.managerFactory = new com.bumptech.glide.manager.a(adapter);
        // EnabledLifecycleTracker is used only when both flags are true; otherwise a
        // ReadIntoArrayOp built with 21 is used.
        if (TrackerFlags.enabled && TrackerFlags.allowed) {
            this.lifecycleTracker = new EnabledLifecycleTracker();
        } else {
            this.lifecycleTracker = new ReadIntoArrayOp(21);
        }
    }

    /**
     * Follows getBaseContext links recursively until it finds an Activity, and returns null when
     * the chain ends in a context that is not a wrapper.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public final ImageRequestManager getForContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        }
        char[] chars = CollectionUtils2.charTable;
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        // Off the main thread, or for an Application, no activity-scoped manager is looked up, and
        // control drops to the shared manager below.
        if (isMainThread && !(context instanceof Application)) {
            if (context instanceof FragmentActivity) {
                return getForFragmentActivity((FragmentActivity) context);
            }
            if (context instanceof ContextWrapper) {
                ContextWrapper wrapper = (ContextWrapper) context;
                // Recurses only when the base context has an application context; a wrapper around
                // a FragmentActivity therefore reaches the FragmentActivity branch on the next
                // call.
                if (wrapper.getBaseContext().getApplicationContext() != null) {
                    return getForContext(wrapper.getBaseContext());
                }
            }
        }
        // The unsynchronized check avoids locking once the manager exists, and the second check
        // inside the lock stops two threads from both building one.
        if (applicationManager == null) {
            synchronized (this) {
                if (applicationManager == null) {
                    com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(context.getApplicationContext());
                    ReadBufferOp p1 = new ReadBufferOp(11);
                    ReadBufferOp p2 = new ReadBufferOp(22);
                    Context appContext = context.getApplicationContext();
                    applicationManager = new ImageRequestManager(glide, p1, p2, appContext);
                }
            }
        }
        return applicationManager;
    }

    public final ImageRequestManager getForFragmentActivity(FragmentActivity activity) {
        char[] chars = CollectionUtils2.charTable;
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        // Background threads get the application-scoped manager rather than one tied to the
        // activity lifecycle.
        if (!isMainThread) {
            return getForContext(activity.getApplicationContext());
        }
        if (activity.isDestroyed()) {
            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        }
        lifecycleTracker.track(activity);
        Activity host = findActivity(activity);
        // False only when a hosting activity is found and is already finishing.
        boolean shouldShow = host == null || !host.isFinishing();
        com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(activity.getApplicationContext());
        Lifecycle lifecycle = activity.getLifecycle();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        return managerFactory.a(activity, glide, lifecycle, fragmentManager, shouldShow);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Always returns false, so no message is reported as handled here.
        return false;
    }
}
