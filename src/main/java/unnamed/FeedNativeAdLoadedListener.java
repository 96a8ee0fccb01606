package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

/** A preloaded native ad arrived: kind 0 queues it for the feed, kind 1 for stories, and the load is over. */
public final class FeedNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager manager;
    public final int kind;

    public FeedNativeAdLoadedListener(AdManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (kind == 0) {
            manager.feedNativeQueue.offer(nativeAd);
            manager.feedNativeLoading.set(false);
        } else {
            manager.storyNativeQueue.offer(nativeAd);
            manager.storyNativeLoading.set(false);
        }
    }
}
