// Stand-in for the Yandex Mobile Ads BannerAdView: an empty frame whose loads always report no fill, so the slot stays empty.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class BannerAdView extends FrameLayout {
    private BannerAdSize adSize;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        BannerAdEventListener target = listener;
        if (target != null) {
            // Every load ends in a posted no-fill failure, ignoring the request; the Yandex SDK
            // fetches an ad over the network.
            post(() -> target.onAdFailedToLoad(new AdRequestError(AdRequestError.CODE_NO_FILL, "Ad request completed successfully, but there are no ads available.")));
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
