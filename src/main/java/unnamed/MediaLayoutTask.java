package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.MediaContent;

/** Kind 7: after the native ad's media is set, its media view and the ad view lay out again. */
public final class MediaLayoutTask implements Runnable {
    public final View mediaView;
    public final View nativeAdView;
    public final Context context;
    public final MediaContent mediaContent;
    public final int kind;
    public final boolean flag;

    public MediaLayoutTask(View mediaView, View nativeAdView, Context context, MediaContent mediaContent, int kind, boolean flag) {
        this.mediaView = mediaView;
        this.nativeAdView = nativeAdView;
        this.context = context;
        this.mediaContent = mediaContent;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        mediaView.requestLayout();
        nativeAdView.requestLayout();
    }
}
