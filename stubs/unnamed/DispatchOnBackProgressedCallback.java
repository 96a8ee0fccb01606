// Stand-in for androidx.activity's back-invoker registration (library insides merged into DispatchRunnable4); plain.
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

public class DispatchOnBackProgressedCallback {
    public OnBackPressedDispatcher dispatcher;

    public static void _access$addObserverForBackInvoker(DispatchOnBackProgressedCallback callback, OnBackPressedDispatcher dispatcher) {
        callback.dispatcher = dispatcher;
    }
}
