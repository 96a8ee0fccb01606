package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lifecycle callback that waits for the view of one fragment to be created,
 * then unregisters itself and attaches that view to its container.
 */
public final class FragmentViewCleanupCallback extends FragmentManager.FragmentLifecycleCallbacks {

    /** The adapter associated with this callback */
    public final androidx.viewpager2.adapter.a adapter;
    /** The fragment this callback is attached to */
    public final Fragment fragment;
    /** The container view for the fragment */
    public final FrameLayout container;

    /**
     * Constructor for FragmentViewCleanupCallback.
     *
     * @param adapter The adapter to use
     * @param fragment The fragment to attach to
     * @param container The container view for the fragment
     */
    public FragmentViewCleanupCallback(androidx.viewpager2.adapter.a adapter, Fragment fragment, FrameLayout container) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.container = container;
    }

    /**
     * Called when a fragment's view is created.
     * For the watched fragment, removes this callback from the fragment manager's
     * registered callbacks and adds the created view to the container.
     *
     * @param fm The FragmentManager
     * @param f The fragment whose view was created
     * @param v The created view
     */
    @Override
    public final void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        // Only the watched fragment triggers any work; view creation of other fragments passes
        // through and leaves this callback registered.
        if (f == this.fragment) {
            AgoraConfig dispatcher = ((androidx.fragment.app.r) fm).l;
            CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) dispatcher.first;
            // The list is locked while searching, and the loop stops at the first holder wrapping
            // this instance, so exactly one registration is removed.
            synchronized (callbacks) {
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    if (((CallbackHolder) callbacks.get(i)).callback == this) {
                        callbacks.remove(i);
                        break;
                    }
                }
            }
            // The view is attached only after the callback has been unregistered.
            androidx.viewpager2.adapter.a.a(v, this.container);
        }
    }
}
