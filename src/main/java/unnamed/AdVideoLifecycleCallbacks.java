/*
 * Registered on a native ad's video controller. Only the mute change is handled, and it runs the
 * given updateIcon, so the caller decides how the icon is drawn. The manager, views, media content
 * and context are stored but not read here, and other video events are left to the base class.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/** A native ad's video: the sound icon follows its mute state. */
public final class AdVideoLifecycleCallbacks extends VideoController.VideoLifecycleCallbacks {
    public final AdManager manager;
    public final Runnable updateIcon;
    public final MediaView mediaView;
    public final MediaContent mediaContent;
    public final NativeAdView nativeAdView;
    public final Context context;

    public AdVideoLifecycleCallbacks(AdManager manager, Runnable updateIcon, MediaView mediaView, MediaContent mediaContent, NativeAdView nativeAdView, Context context) {
        this.manager = manager;
        this.updateIcon = updateIcon;
        this.mediaView = mediaView;
        this.mediaContent = mediaContent;
        this.nativeAdView = nativeAdView;
        this.context = context;
    }

    @Override
    public void onVideoMute(boolean muted) {
        updateIcon.run();
    }
}
