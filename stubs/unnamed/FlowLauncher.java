// Stand-in for a Play flow launcher: starts a flow for an activity.
package unnamed;

import android.app.Activity;

public interface FlowLauncher {
    void launch(Activity activity, FlowInfo info);
}
