/*
 * Exposes a shared, stateless instance that returns the activity's OnBackInvokedDispatcher; that
 * call needs API level 33 or higher, so callers must check the SDK version first.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedDispatcher;

/** Returns the back-invoked dispatcher of an activity. */
public final class BackDispatcherProvider {
    public static final BackDispatcherProvider INSTANCE = new BackDispatcherProvider();

    public final OnBackInvokedDispatcher getBackInvokedDispatcher(final Activity activity) {
        final OnBackInvokedDispatcher onBackInvokedDispatcher = activity.getOnBackInvokedDispatcher();
        return onBackInvokedDispatcher;
    }
}
