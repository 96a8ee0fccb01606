// Stand-in for lifecycle's ReportFragment of a newer lifecycle version (library insides merged into ActivityLifecycleDispatch); plain: reports nothing.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;

public class ReportFragment extends Fragment {
    public ReportFragment() {
    }

    public ReportFragment(int kind) {
    }

    /**
     * Has no pre or post callbacks, where lifecycle's version dispatches its events, so no event
     * is sent.
     */
    public static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
