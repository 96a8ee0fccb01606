/*
 * Binds a loaded native ad into the view it was requested for, then tells the slot object so it
 * can update itself. kind chooses both the binder and how layout and slot are cast.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/** An AdMob native ad for a slot arrived: kind 0 fills a feed slot (AdSlotBinder), kind 1 a story page (TaggedAdapter). */
public final class NativeSlotLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager manager;
    public final NativeAdView nativeAdView;
    public final View layout;
    public final String adUnitId;
    public final Context context;
    public final Object slot;
    public final int kind;

    public NativeSlotLoadedListener(AdManager manager, NativeAdView nativeAdView, View layout, String adUnitId, Context context, Object slot, int kind) {
        this.manager = manager;
        this.nativeAdView = nativeAdView;
        this.layout = layout;
        this.adUnitId = adUnitId;
        this.context = context;
        this.slot = slot;
        this.kind = kind;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Only 0 is the feed; any other kind is treated as a story, with layout as an ImageView
        // and slot as a TaggedAdapter.
        if (kind == 0) {
            manager.bindAdmobNativeFeed(nativeAd, nativeAdView, (FrameLayout) layout);
            // The ad view becomes visible only after binding, and then the slot switches to its
            // full-width layout.
            nativeAdView.setVisibility(View.VISIBLE);
            ((AdSlotBinder) slot).applyFullWidthLayout();
        } else {
            // This uses the static story binder, unlike the feed's instance method; the story
            // adapter's retryStory runs afterwards.
            AdManager.bindStoryNativeAd(nativeAd, nativeAdView, (ImageView) layout);
            ((TaggedAdapter) slot).retryStory();
        }
    }
}
