/*
 * Handles banner ad events, with the behavior chosen by kind, which each constructor fixes: kind 3
 * serves an ad slot in a frame layout, kind 2 a story screen, and kinds 0 and 1 are built from a
 * context and default objects. The untyped fields hold different objects per kind and are cast to
 * match in each callback. Clicks and impressions do nothing. On failure, a slot falls back to a
 * native ad through AdManager when both useNativeAd and the AdMob setting allow it, and is
 * otherwise hidden. On load, the ad views are made visible, other parts of the slot are hidden and
 * the binder or adapter is called.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public final class BannerAdListener implements BannerAdEventListener {

    /**
     * Constructor tag, 0 to 3, that picks the branch in every callback; the shared default branch
     * serves kinds 0, 1 and 3 alike.
     */
    public final int kind;
    /**
     * An AdSlotBinder for kind 3, a TaggedAdapter for kind 2, and a default object for kinds 0 and
     * 1.
     */
    public final Object listener;
    /**
     * The AdManager for kinds 2 and 3; kind 0 never sets it.
     */
    public Object owner;
    /**
     * A string for kind 3 and the ViewStoryActivity for kind 2.
     */
    public Object title;
    /**
     * A Context for kinds 0, 1 and 3 (the application context for kind 1) and the story
     * NativeAdView for kind 2.
     */
    public final Object view;
    /**
     * Whether a failed banner may fall back to a native ad.
     */
    public boolean useNativeAd;
    /**
     * The FrameLayout for kind 3, an ImageView for kind 2 and the ListenerConfig for kind 1.
     */
    public final Object fallbackView;
    /**
     * A NativeAdView for kind 3, which may be null, but a string for kind 2.
     */
    public Object nativeAdView;

    private final void handleClickStub() {
    }

    private final void handleLoadStub() {
    }

    private final void handleImpressionStub(ImpressionData impressionData) {
    }

    private final void handleImpressionEventStub(ImpressionData impressionData) {
    }

    public BannerAdListener(AdManager adManager, FrameLayout frameLayout, NativeAdView nativeAdView, String str, AdSlotBinder adSlotBinder, boolean z, Context context) {
        this.kind = 3;
        this.owner = adManager;
        this.fallbackView = frameLayout;
        this.nativeAdView = nativeAdView;
        this.title = str;
        this.view = context;
        this.listener = adSlotBinder;
        this.useNativeAd = z;
    }

    public BannerAdListener(Context context) {
        this.kind = 0;
        this.view = context;
        this.fallbackView = FallbackDefaults.DEFAULT;
        this.title = TitleDefaults.DEFAULT;
        this.listener = ListenerDefaults.DEFAULT;
    }

    public BannerAdListener(Context context, ListenerConfig listenerConfig) {
        this.kind = 1;
        this.view = context.getApplicationContext();
        this.fallbackView = listenerConfig;
        SharedOption sharedOption = SharedOptions.DEFAULT;
        this.listener = ListenerFallbacks.DEFAULT;
        this.owner = OwnerDefaults.DEFAULT;
    }

    /**
     * Kind 2 constructor; the string goes into nativeAdView and the activity into title.
     */
    public BannerAdListener(AdManager adManager, TaggedAdapter taggedAdapter, ImageView imageView, NativeAdView nativeAdView, ViewStoryActivity viewStoryActivity, String str, boolean z) {
        this.kind = 2;
        this.owner = adManager;
        this.view = nativeAdView;
        this.fallbackView = imageView;
        this.nativeAdView = str;
        this.title = viewStoryActivity;
        this.listener = taggedAdapter;
        this.useNativeAd = z;
    }

    @Override // com.yandex.mobile.ads.banner.BannerAdEventListener
    public final void onAdClicked() {
        // Clicks do nothing for any kind.
        switch (this.kind) {
            case 0:
            default:
                return;
        }
    }

    @Override // com.yandex.mobile.ads.banner.BannerAdEventListener
    public final void onAdFailedToLoad(AdRequestError adRequestError) {
        // Kinds 0, 1 and 3 take the frame-slot branch, which casts the fields as the kind 3
        // constructor sets them.
        switch (this.kind) {
            case 0:
            default:
                adRequestError.getDescription();
                adRequestError.getCode();
                // Falls back to a native ad when allowed, otherwise hides the slot.
                if (this.useNativeAd && ((AdManager) this.owner).config.admobEnabled) {
                    ((AdManager) this.owner).loadNativeSlot((AdSlotBinder) this.listener, (Context) this.view, (FrameLayout) this.fallbackView, (NativeAdView) this.nativeAdView, false);
                } else {
                    ((FrameLayout) this.fallbackView).setVisibility(View.GONE);
                    // The native view is optional, so it is hidden only when present.
                    NativeAdView nativeAdView = (NativeAdView) this.nativeAdView;
                    if (nativeAdView != null) {
                        nativeAdView.setVisibility(View.GONE);
                    }
                    ((AdSlotBinder) this.listener).scheduleAd();
                }
                break;
            // Story slot: tries a native story ad under the same condition, and otherwise hides
            // the story ad view and lets the adapter restore the story.
            case 2:
                adRequestError.getDescription();
                adRequestError.getCode();
                if (this.useNativeAd && ((AdManager) this.owner).config.admobEnabled) {
                    ((AdManager) this.owner).loadStoryNativeSlot((NativeAdView) this.view, (ImageView) this.fallbackView, (ViewStoryActivity) this.title, false, (TaggedAdapter) this.listener);
                } else {
                    ((NativeAdView) this.view).setVisibility(View.GONE);
                    ((TaggedAdapter) this.listener).restoreStory();
                }
                break;
        }
    }

    @Override // com.yandex.mobile.ads.banner.BannerAdEventListener
    public final void onAdLoaded() {
        switch (this.kind) {
            case 0:
            default:
                ((FrameLayout) this.fallbackView).setVisibility(View.VISIBLE);
                // The frame is already visible. The native view, when present, is shown with its
                // headline, body and other native ad parts hidden.
                AdManager adManager = (AdManager) this.owner;
                NativeAdView nativeAdView = (NativeAdView) this.nativeAdView;
                if (nativeAdView != null) {
                    nativeAdView.setVisibility(View.VISIBLE);
                    AdManager.hideNativeAdChrome(adManager, nativeAdView);
                }
                adManager.getClass();
                AdManager.maskId((String) this.title);
                ((AdSlotBinder) this.listener).applyFullWidthLayout();
                break;
            case 2:
                // The media view is looked up first, then hidden along with the image view and the
                // bottom card once the ad view is shown.
                View viewFindViewById = ((NativeAdView) this.view).findViewById(R.id.storyAdMediaView);
                NativeAdView nativeAdView2 = (NativeAdView) this.view;
                nativeAdView2.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) this.fallbackView;
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                if (viewFindViewById != null) {
                    viewFindViewById.setVisibility(View.GONE);
                }
                View viewFindViewById2 = nativeAdView2.findViewById(R.id.layoutStoryAdBottomCard);
                if (viewFindViewById2 != null) {
                    viewFindViewById2.setVisibility(View.GONE);
                }
                ((AdManager) this.owner).getClass();
                // For kind 2 the string is stored in nativeAdView, not title.
                AdManager.maskId((String) this.nativeAdView);
                ((TaggedAdapter) this.listener).retryStory();
                break;
        }
    }

    @Override // com.yandex.mobile.ads.banner.BannerAdEventListener
    public final void onImpression(ImpressionData impressionData) {
        // Impressions are ignored for every kind.
        switch (this.kind) {
            case 0:
            default:
                return;
        }
    }
}
