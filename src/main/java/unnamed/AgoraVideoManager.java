/*
 * Keeps the state for an RTC video call: the RtcEngine, the local view, one SurfaceView per remote
 * uid, and the callback and context. setSpeakerphoneEnabled and setupRemoteView act only once
 * engine is set. release stops the preview, leaves the channel, unbinds and detaches every remote
 * view, then clears the map and the callback.
 */
package unnamed;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrotro.sangfy.network.agora.AgoraManager;
import com.belrotro.sangfy.ui.call.CallActivity;

import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoCanvas;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AgoraVideoManager {
    public static AgoraVideoManager instance;
    public RtcEngine engine;
    public SurfaceView localView;
    /**
     * Holds the last view created for each uid; release walks it and then clears it.
     */
    public final ConcurrentHashMap<Integer, SurfaceView> remoteViews = new ConcurrentHashMap<>();
    public AgoraManager.AgoraRtcCallback callback;
    public android.content.Context context;

    public final AgoraRtcEventRelay eventHandler = new AgoraRtcEventRelay(this);

    public void setSpeakerphoneEnabled(boolean speaker) {
        if (engine != null) {
            engine.setEnableSpeakerphone(speaker);
            // Both the current audio output and the default route follow the same flag.
            engine.setDefaultAudioRoutetoSpeakerphone(speaker);
        }
    }

    public void setupRemoteView(CallActivity ctx, FrameLayout container, int uid) {
        if (engine == null || container == null) return;
        SurfaceView ex = remoteViews.get((Integer)uid);
        // The view for this uid is already in this container, so nothing is recreated.
        if (ex != null && ex.getParent() == container) return;
        if (ex != null && ex.getParent() instanceof ViewGroup)
            ((ViewGroup) ex.getParent()).removeView(ex);
        // Every other view in the container is dropped from it, including views of other uids,
        // though their map entries stay until release.
        container.removeAllViews();
        SurfaceView sv = new SurfaceView(ctx);
        remoteViews.put((Integer)uid, sv);
        container.addView(sv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hidden render mode; the new view replaces any earlier one for this uid in remoteViews.
        engine.setupRemoteVideo(new VideoCanvas(sv, (VideoCanvas.RENDER_MODE_HIDDEN), uid));
    }

    public void release() {
        if (engine != null) {
            try {
                engine.stopPreview();
                // Exceptions are swallowed so the view cleanup below still runs.
                engine.leaveChannel();
            } catch (Exception ignored) {}
        }

        for (Map.Entry<Integer, SurfaceView> entry : this.remoteViews.entrySet()) {
            if (this.engine != null) {
                // Binding a null view with render mode 1 for each uid detaches its video before
                // the view leaves its parent.
                this.engine.setupRemoteVideo(new VideoCanvas((SurfaceView)null, 1, entry.getKey()));
            }

            View sv = (View)entry.getValue();
            if (sv != null && sv.getParent() instanceof ViewGroup) {
                ((ViewGroup)sv.getParent()).removeView(sv);
            }
        }

        this.remoteViews.clear();
        this.callback = null;
    }
}
