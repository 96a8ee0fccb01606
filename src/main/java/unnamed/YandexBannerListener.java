/*
 * Handles the result of one Yandex banner request for a container. On success it puts the banner
 * in place of whatever the container held and shows it. On failure it either asks the AdManager
 * for an AdMob banner or, if the container has nothing in it, hides it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

/**
 * A Yandex banner loaded: it replaces what the container showed. It failed: AdMob is tried when
 * allowed, else an empty container is hidden.
 */
public final class YandexBannerListener implements BannerAdEventListener {
    public final AdManager manager;
    public final Context context;
    public final FrameLayout adContainer;
    public final BannerAdView adView;
    public final String adId;
    public final boolean fallbackAdmob;

    public YandexBannerListener(AdManager manager, Context context, FrameLayout adContainer, BannerAdView adView, String adId, boolean fallbackAdmob) {
        this.manager = manager;
        this.context = context;
        this.adContainer = adContainer;
        this.adView = adView;
        this.adId = adId;
        this.fallbackAdmob = fallbackAdmob;
    }

    @Override
    public void onAdLoaded() {
        // Removing every child first also detaches adView if it was already in this container, so
        // addView does not throw for a view that still has a parent.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        // AdMob is tried only when this request allows a fallback and the manager's config has
        // AdMob enabled.
        if (fallbackAdmob && manager.config.admobEnabled) {
            manager.loadAdmobBanner(adContainer, context, false);
        } else if (adContainer.getChildCount() == 0) {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onImpression(ImpressionData impressionData) {
    }
}
