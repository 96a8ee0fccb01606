// Stand-in for media3's ExoPlayerImpl playback-info bookkeeping (library insides merged into DispatchRunnable4); plain.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ServiceComponent {
    public int pendingAcks;
    public int pendingReason;
    public boolean hasPendingReason;
    public TimelineSource currentInfo;
    public int maskingIndex;
    public long maskingPositionMs;
    public final List snapshots = new ArrayList();
    public final Period scratchPeriod = new Period();
    public VideoSize videoSize;
    public final EventQueue listeners = new EventQueue();
    public CommandQueue commandQueue;
    public android.view.Surface surface;

    public SessionKeys keys;
    public float volume = 1f;
    public AudioFocusManager audioFocusManager;

    /** Sends a parameter to the renderers of a track type; plain: nothing renders here. */
    public void setParameter(int trackType, int messageType, Object payload) {
    }

    public SessionKeys getKeys() {
        return keys;
    }

    public void setKeys(SessionKeys keys) {
        this.keys = keys;
    }

    public boolean playWhenReady;
    public int playerCommand;

    /** Whether playback is requested (ExoPlayer's playWhenReady). */
    public boolean isPlayRequested() {
        return playWhenReady;
    }

    /** The audio focus outcome: the player command (-1 do not play, 0 wait, 1 play) and the request. */
    public void updatePlayback(int playerCommand, int reason, boolean playWhenReady) {
        this.playerCommand = playerCommand;
        this.playWhenReady = playWhenReady;
    }

    public void setSurface(android.view.Surface surface) {
        this.surface = surface;
    }

    public void applyUpdate(TimelineSource info, int changeReason, boolean positionChanged, int discontinuityReason, long startPositionUs, int oldMaskingIndex, boolean repeatCurrent) {
        this.currentInfo = info;
    }
}
