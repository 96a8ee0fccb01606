// Stand-in for Google Mobile Ads' VideoController: records mute state and callbacks; plays no video.
package com.google.android.gms.ads;

/**
 * Unlike the real controller, there is no play, pause or stop, and only mute fires a callback.
 */
public class VideoController {
    private boolean muted = true;
    private VideoLifecycleCallbacks callbacks;

    public boolean isMuted() {
        return muted;
    }

    public void mute(boolean mute) {
        if (muted != mute) {
            muted = mute;
            if (callbacks != null) {
                callbacks.onVideoMute(mute);
            }
        }
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }
    }
}
