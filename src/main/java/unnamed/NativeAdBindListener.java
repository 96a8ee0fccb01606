package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/** A grid ad slot's native ad arrived: it is shown, then the slot hears it (kind 23: Discover's ActionDispatcher, kind 21: Profile's AgoraConfig). */
public final class NativeAdBindListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager manager;
    public final NativeAdView adView;
    public final Object callback;
    public final int kind;

    public NativeAdBindListener(AdManager manager, NativeAdView adView, Object callback, int kind) {
        this.manager = manager;
        this.adView = adView;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdManager.bindNativeAd(nativeAd, adView);
        if (kind == 21) ((AgoraConfig) callback).onAdShown();
        else ((ActionDispatcher) callback).onAdLoaded();
    }
}
