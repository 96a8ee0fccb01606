// Stand-in for androidx.core's MenuHostHelper (library insides merged into TaggedAdapter, LifecycleDispatchObserver); plain.
package unnamed;

import android.view.MenuItem;

import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHostHelper {
    public final CopyOnWriteArrayList observers = new CopyOnWriteArrayList();
    public Runnable invalidateCallback;

    /** Drops the provider and reruns the invalidate callback, if one is set. */
    public void removeObserver(OptionsMenuProvider provider) {
        observers.remove(provider);
        if (invalidateCallback != null) {
            invalidateCallback.run();
        }
    }

    /** Providers are not asked here, so no item is handled. */
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
