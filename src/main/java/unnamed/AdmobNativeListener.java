/*
 * One listener covers three AdMob slots, told apart by kind. Each public constructor sets the kind
 * together with the fields that slot uses and leaves the rest null. On load, only the feed banner
 * slot acts. On failure, Yandex is tried when both fallbackYandex and the current config allow it;
 * otherwise the slot is hidden.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * AdMob's answer for an ad slot. Kind 0: a feed native load; kind 1: a feed banner slot (loaded:
 * the banner shows); kind 2: a story page. A failure moves to Yandex once when allowed, else the
 * slot is hidden (the feed slot schedules another try, the story goes on).
 */
public final class AdmobNativeListener extends AdListener {
    public final AdManager manager;
    public final int kind;
    public final String adUnitId;
    public final boolean fallbackYandex;
    public final NativeAdView nativeAdView;
    public final FrameLayout adLayout;
    public final ImageView fallbackImageView;
    public final Context context;
    public final AdSlotBinder binder;
    public final TaggedAdapter delegate;

    /**
     * Kind 0, the feed native slot, which has no fallback image and no story delegate.
     */
    public AdmobNativeListener(AdManager manager, String adUnitId, boolean fallbackYandex, NativeAdView nativeAdView, FrameLayout adLayout, Context context, AdSlotBinder binder) {
        this(manager, 0, adUnitId, fallbackYandex, nativeAdView, adLayout, null, context, binder, null);
    }

    public AdmobNativeListener(AdManager manager, FrameLayout adLayout, NativeAdView nativeAdView, String adUnitId, AdSlotBinder binder, boolean fallbackYandex, Context context) {
        this(manager, 1, adUnitId, fallbackYandex, nativeAdView, adLayout, null, context, binder, null);
    }

    /**
     * Kind 2, the story page; the activity is stored as the context and cast back when Yandex is
     * tried.
     */
    public AdmobNativeListener(AdManager manager, TaggedAdapter delegate, ImageView fallbackImageView, NativeAdView nativeAdView, ViewStoryActivity activity, String adUnitId, boolean fallbackYandex) {
        this(manager, 2, adUnitId, fallbackYandex, nativeAdView, null, fallbackImageView, activity, null, delegate);
    }

    private AdmobNativeListener(AdManager manager, int kind, String adUnitId, boolean fallbackYandex, NativeAdView nativeAdView, FrameLayout adLayout, ImageView fallbackImageView, Context context, AdSlotBinder binder, TaggedAdapter delegate) {
        this.manager = manager;
        this.kind = kind;
        this.adUnitId = adUnitId;
        this.fallbackYandex = fallbackYandex;
        this.nativeAdView = nativeAdView;
        this.adLayout = adLayout;
        this.fallbackImageView = fallbackImageView;
        this.context = context;
        this.binder = binder;
        this.delegate = delegate;
    }

    @Override
    public void onAdLoaded() {
        if (kind == 1) {
            adLayout.setVisibility(View.VISIBLE);
            binder.applyFullWidthLayout();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // The config is read at failure time, not at construction, so a change to yandexEnabled
        // made in between is honoured.
        boolean yandex = fallbackYandex && manager.config.yandexEnabled;
        if (kind == 2) {
            // The story ends up here when Yandex is not allowed or loadYandexStoryNative returns
            // false; for example, fallbackYandex true but yandexEnabled false skips the Yandex
            // call. The ad is then hidden and restoreStory lets the story carry on.
            if (!yandex || !manager.loadYandexStoryNative(nativeAdView, fallbackImageView, (ViewStoryActivity) context, false, delegate)) {
                nativeAdView.setVisibility(View.GONE);
                delegate.restoreStory();
            }
            // This return keeps story failures away from the feed path below, where adLayout and
            // binder would be null for kind 2.
            return;
        }
        if (yandex) {
            if (kind == 0) manager.loadYandexSlotOrFallback(binder, context, adLayout, nativeAdView, true);
            else manager.loadYandexBannerSlot(binder, context, adLayout, nativeAdView, false);
            return;
        }
        adLayout.setVisibility(View.GONE);
        if (nativeAdView != null) nativeAdView.setVisibility(View.GONE);
        // Reached for kinds 0 and 1 when Yandex is not allowed; scheduleAd lets the binder try the
        // slot again later.
        binder.scheduleAd();
    }
}
