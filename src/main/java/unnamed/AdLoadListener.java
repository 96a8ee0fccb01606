package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;

/** A grid ad slot's load failed: the view is cleared and the slot hears it (kind 0: Discover's ActionDispatcher, kind 1: Profile's AgoraConfig); kind 2 (Search) hides the view. */
public final class AdLoadListener extends AdListener {
    public final AdManager manager;
    public final String adUnitId;
    public final NativeAdView adView;
    public final Object callback;
    public final int kind;

    public AdLoadListener(AdManager manager, String adUnitId, NativeAdView adView, Object callback, int kind) {
        this.manager = manager;
        this.adUnitId = adUnitId;
        this.adView = adView;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        AdManager.clearAdView(adView);
        if (kind == 2) AdManager.hideView(adView);
        else if (kind == 1) ((AgoraConfig) callback).onAdFailed();
        else ((ActionDispatcher) callback).onAdFailed();
    }
}
