/*
 * Given to AdMob initialization. When it finishes, refreshAds runs with the stored context, so
 * preloading waits until the SDK is ready; the status is not inspected.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** AdMob is ready: the native ads are preloaded. */
public final class AdmobInitListener implements OnInitializationCompleteListener {
    public final AdManager manager;
    public final Context context;

    public AdmobInitListener(AdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        manager.refreshAds(context);
    }
}
