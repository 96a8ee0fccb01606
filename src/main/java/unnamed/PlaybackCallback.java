/*
 * Receives AudioTrack stream events and acts only when the event's track is the owner's current
 * audio track, so events from any other track are ignored. Data requests and tear-downs take the
 * same path: they trigger the renderer host's release helper when a config source is present and
 * stream callbacks are enabled. Presentation end only sets a flag on the output.
 */
package unnamed;

import android.media.AudioTrack;
import android.media.AudioTrack.StreamEventCallback;

public final class PlaybackCallback extends StreamEventCallback {
    public final BatchIndex owner;

    public PlaybackCallback(BatchIndex batchIndex) {
        this.owner = batchIndex;
    }

    public final void onDataRequest(AudioTrack track, int size) {
        // The owner's target is read again on every event, so a track swapped in later is
        // compared, not the one present at construction.
        if (!track.equals(((AudioOutput) this.owner.target).audioTrack)) {
            return;
        }
        AudioOutput mediaPlayer = (AudioOutput) this.owner.target;
        ConfigSource playBackSpeedManager = mediaPlayer.configSource;
        // Both a config source and enabled stream callbacks are required; the requested size is
        // never used.
        if (playBackSpeedManager != null && mediaPlayer.streamCallbacksEnabled) {
            ReleaseHelper releaseHelper = ((RendererHost) playBackSpeedManager.owner).releaseHelper;
            // A host with no release helper is skipped silently.
            if (releaseHelper != null) {
                releaseHelper.trigger();
            }
        }
    }

    /**
     * Marks the output's presentation as ended, for the current track only.
     */
    public final void onPresentationEnded(AudioTrack track) {
        if (!track.equals(((AudioOutput) this.owner.target).audioTrack)) {
            return;
        }
        ((AudioOutput) this.owner.target).presentationEnded = true;
    }

    /**
     * Same path as onDataRequest.
     */
    public final void onTearDown(AudioTrack track) {
        if (!track.equals(((AudioOutput) this.owner.target).audioTrack)) {
            return;
        }
        AudioOutput mediaPlayer = (AudioOutput) this.owner.target;
        ConfigSource playBackSpeedManager = mediaPlayer.configSource;
        if (playBackSpeedManager != null && mediaPlayer.streamCallbacksEnabled) {
            ReleaseHelper releaseHelper = ((RendererHost) playBackSpeedManager.owner).releaseHelper;
            if (releaseHelper != null) {
                releaseHelper.trigger();
            }
        }
    }
}
