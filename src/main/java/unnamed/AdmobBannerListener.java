/*
 * Listens to one AdMob banner load for one container. On success the banner takes the container's
 * place. On failure, Yandex is used only when both this listener's flag and the current config
 * allow it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * An AdMob banner loaded: it replaces what the container showed. It failed: Yandex is tried when
 * allowed, else an empty container is hidden.
 */
public final class AdmobBannerListener extends AdListener {
    public final AdManager manager;
    public final Context context;
    public final FrameLayout adContainer;
    public final AdView adView;
    public final String adId;
    public final boolean fallbackYandex;

    public AdmobBannerListener(AdManager manager, Context context, FrameLayout adContainer, AdView adView, String adId, boolean fallbackYandex) {
        this.manager = manager;
        this.context = context;
        this.adContainer = adContainer;
        this.adView = adView;
        this.adId = adId;
        this.fallbackYandex = fallbackYandex;
    }

    @Override
    public void onAdLoaded() {
        // Clearing the container first leaves the new banner as its only child, even when an
        // earlier load had already placed a view there.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (fallbackYandex && manager.config.yandexEnabled) {
            manager.loadYandexBanner(adContainer, context, false);
        } else if (adContainer.getChildCount() == 0) {
            adContainer.setVisibility(View.GONE);
        }
    }
}
