package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/** A native preload failed: kind 0 (feed) or 1 (story) may load again on the next call. */
public final class AdmobLoadFailureListener extends AdListener {
    public final AdManager manager;
    public final String adUnitId;
    public final int kind;

    public AdmobLoadFailureListener(AdManager manager, String adUnitId, int kind) {
        this.manager = manager;
        this.adUnitId = adUnitId;
        this.kind = kind;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (kind == 0) manager.feedNativeLoading.set(false);
        else manager.storyNativeLoading.set(false);
    }
}
