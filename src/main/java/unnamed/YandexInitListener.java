/*
 * When the Yandex ads SDK reports that it has finished initializing, asks the AdManager to refresh
 * its ads with the stored context.
 */
package unnamed;

import android.content.Context;

import com.yandex.mobile.ads.common.InitializationListener;

/** Kind 22: the Yandex SDK is ready; the ads are preloaded. */
public final class YandexInitListener implements InitializationListener {
    public final int kind;
    public final AdManager manager;
    public final Context context;

    public YandexInitListener(int kind, AdManager manager, Context context) {
        this.kind = kind;
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onInitializationCompleted() {
        manager.refreshAds(context);
    }
}
