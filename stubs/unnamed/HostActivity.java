// Stand-in for androidx.activity's ComponentActivity (library insides merged into ActivityLifecycleObserver); plain.
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class HostActivity extends ComponentActivity {
    /** ComponentActivity's ON_DESTROY observer: clears the ViewModelStore unless the activity is being recreated. */
    public static void onLifecycleEvent(HostActivity activity, LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY && !activity.isChangingConfigurations()) {
            activity.getViewModelStore().clear();
        }
    }
}
