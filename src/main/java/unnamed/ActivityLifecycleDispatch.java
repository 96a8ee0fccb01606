/*
 * Pushes lifecycle events into an activity's own LifecycleRegistry, and adds a single tagged
 * ReportFragment to an activity so that lifecycle reporting is attached once per activity.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityLifecycleDispatch {
    public static void handleLifecycleEvent(Activity activity, Lifecycle.Event event) {
        Intrinsics.checkNotNull(activity, "activity");
        Intrinsics.checkNotNull(event, "event");
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            // Events reach only a LifecycleRegistry. An activity that is not a LifecycleOwner, or
            // whose Lifecycle is some other type, is skipped without error.
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    public static void injectLifecycleFragment(Activity activity) {
        Intrinsics.checkNotNull(activity, "activity");
        // From API 29, lifecycle callbacks are also registered on the activity itself.
        if (Build.VERSION.SDK_INT >= 29) {
            activity.registerActivityLifecycleCallbacks(
                    new ReportFragment.LifecycleCallbacks());
        }

        FragmentManager manager = activity.getFragmentManager();
        if (manager.findFragmentByTag(
                "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            manager.beginTransaction().add(new ReportFragment(0), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Running the commit now makes the fragment findable by tag at once, so a second call
            // does not add another one.
            manager.executePendingTransactions();
        }
    }
}
