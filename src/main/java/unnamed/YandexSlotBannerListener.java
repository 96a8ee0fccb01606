/*
 * Handles Yandex's banner result for one ad slot. The public constructors fix the kind: 0 is a
 * feed slot with a layout and binder, and 1 is a story page with an adapter and fallback image. On
 * success a feed slot shows its layout at full width, while a story shows the native view and
 * calls the adapter's retryStory. On failure AdMob is tried when the fallback is allowed and
 * enabled. Otherwise the slot is hidden, and then a feed slot schedules another ad while a story
 * is restored.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

/**
 * Yandex's banner answer for an ad slot: kind 0 a feed slot, kind 1 a story page. Loaded: the
 * banner shows. Failed: AdMob is tried once when allowed, else the slot is hidden (the feed slot
 * schedules another try, the story goes on).
 */
public final class YandexSlotBannerListener implements BannerAdEventListener {
    public final AdManager manager;
    public final int kind;
    public final FrameLayout adLayout;
    public final NativeAdView nativeAdView;
    public final String adId;
    public final AdSlotBinder binder;
    public final boolean fallbackAdmob;
    public final Context context;
    public final TaggedAdapter delegate;
    public final ImageView fallbackImageView;

    /**
     * Feed-slot form: kind 0, with no adapter or fallback image. mainFailed is stored as the
     * fallbackAdmob flag.
     */
    public YandexSlotBannerListener(AdManager manager, FrameLayout adLayout, NativeAdView nativeAdView, String adId, AdSlotBinder binder, boolean mainFailed, Context context) {
        this(manager, 0, adLayout, nativeAdView, adId, binder, mainFailed, context, null, null);
    }

    /**
     * Story form: kind 1, with no layout or binder. The activity is kept as the context and cast
     * back to ViewStoryActivity when a failure is handled.
     */
    public YandexSlotBannerListener(AdManager manager, TaggedAdapter delegate, ImageView fallbackImageView, NativeAdView nativeAdView, ViewStoryActivity activity, String adId, boolean fallbackAdmob) {
        this(manager, 1, null, nativeAdView, adId, null, fallbackAdmob, activity, delegate, fallbackImageView);
    }

    private YandexSlotBannerListener(AdManager manager, int kind, FrameLayout adLayout, NativeAdView nativeAdView, String adId, AdSlotBinder binder, boolean fallbackAdmob, Context context, TaggedAdapter delegate, ImageView fallbackImageView) {
        this.manager = manager;
        this.kind = kind;
        this.adLayout = adLayout;
        this.nativeAdView = nativeAdView;
        this.adId = adId;
        this.binder = binder;
        this.fallbackAdmob = fallbackAdmob;
        this.context = context;
        this.delegate = delegate;
        this.fallbackImageView = fallbackImageView;
    }

    @Override
    public void onAdLoaded() {
        if (kind == 0) {
            adLayout.setVisibility(View.VISIBLE);
            binder.applyFullWidthLayout();
        } else {
            nativeAdView.setVisibility(View.VISIBLE);
            delegate.retryStory();
        }
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        // Both conditions have to hold: the caller allowed a fallback and AdMob is enabled in the
        // manager's config.
        boolean admob = fallbackAdmob && manager.config.admobEnabled;
        if (kind == 1) {
            // Short-circuit: when AdMob is not allowed, loadStoryNativeSlot is never called. When
            // it is called and returns false, the slot is hidden and restoreStory runs, just as
            // when no fallback is tried.
            if (!admob || !manager.loadStoryNativeSlot(nativeAdView, fallbackImageView, (ViewStoryActivity) context, false, delegate)) {
                nativeAdView.setVisibility(View.GONE);
                delegate.restoreStory();
            }
            return;
        }
        // For a feed slot, the AdMob attempt replaces everything below it, so the slot is neither
        // hidden nor rescheduled here.
        if (admob) {
            manager.loadAdmobSlot(binder, context, adLayout, nativeAdView, false);
            return;
        }
        adLayout.setVisibility(View.GONE);
        // A feed slot may have no native view, so that view is hidden only when it is present.
        if (nativeAdView != null) nativeAdView.setVisibility(View.GONE);
        binder.scheduleAd();
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onImpression(ImpressionData impressionData) {
    }
}
