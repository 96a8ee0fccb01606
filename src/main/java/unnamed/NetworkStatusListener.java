/*
 * Receives connectivity changes and toggles MainActivity's banner views to match.
 */
package unnamed;

import android.view.View;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.network.NetworkConnectivityManager;

/**
 * Shows MainActivity's offline banner while there is no connection and hides it once it is back.
 */
public final class NetworkStatusListener implements NetworkConnectivityManager.NetworkListener {
    public final MainActivity activity;

    public NetworkStatusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNetworkChanged(boolean isConnected) {
        // Without the banner nothing is done, not even setting the status text.
        if (activity.networkBanner == null) return;
        if (isConnected) {
            activity.networkBanner.setVisibility(View.GONE);
            return;
        }
        // The text is set again on every loss, so the banner reads the offline message whenever it
        // shows.
        if (activity.networkStatusText != null) activity.networkStatusText.setText("No internet connection");
        activity.networkBanner.setVisibility(View.VISIBLE);
    }
}
