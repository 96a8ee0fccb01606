/*
 * Applies one call event to a CallActivity when run. The branch comes from kind, and uid is read
 * as either a remote user id or an audio route code. Joins and leaves keep the activity's
 * participant set, call timer and remote video layout in step with the engine, and a leave in a
 * connected one-to-one call ends it. Route changes only update the speaker and Bluetooth flags and
 * the speaker button's icon and tint.
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.call.CallActivity;

import io.agora.rtc2.video.VideoCanvas;

public final class CallUiUpdater implements Runnable {

    // 0: audio route changed, 1: remote user left, otherwise: remote user joined
    public final int kind;
    public final CallActivity targetActivity;
    public final int uid;

    public CallUiUpdater(CallActivity activity, int uid, int kind) {
        this.kind = kind;
        this.targetActivity = activity;
        this.uid = uid;
    }

    @Override
    public final void run() {
        int n = this.uid;
        CallActivity targetActivity = this.targetActivity;
        switch (this.kind) {
            default:
                AppUpdateManager callMediaController = targetActivity.mediaController;
                if (callMediaController != null) {
                    callMediaController.stopSound();
                }
                // Once a remote user has joined, the ring and call timeout tasks are removed so
                // neither can fire later.
                targetActivity.mainHandler.removeCallbacks(targetActivity.ringTimeoutTask);
                targetActivity.mainHandler.removeCallbacks(targetActivity.callTimeoutTask);
                // Only the first join sets the start time and posts pendingTask; later joins in a
                // group call skip this, so the start time is not reset.
                if (!targetActivity.isConnected) {
                    targetActivity.isConnected = true;
                    targetActivity.callStartTime = SystemClock.elapsedRealtime();
                    Handler handler = targetActivity.mainHandler;
                    handler.post(targetActivity.pendingTask);
                }
                // Re-applies the stored speaker choice to the renderer on every join.
                targetActivity.viewRenderer.setSpeakerphoneEnabled(targetActivity.speakerOn);
                targetActivity.participantUids.add(n);
                targetActivity.updateCallTimer();
                // Video calls hide the audio overlay and re-lay out remote views; audio calls
                // leave the views alone.
                if ("video".equalsIgnoreCase(targetActivity.callType)) {
                    targetActivity.layoutAudioOverlay.setVisibility(View.GONE);
                    targetActivity.remoteVideoContainer.setVisibility(View.VISIBLE);
                    targetActivity.updateRemoteVideoLayout();
                }
                break;
            case 1:
                AgoraVideoManager agoraVideoManager = targetActivity.viewRenderer;
                // Drops the leaving user's SurfaceView from the map and detaches it from its
                // parent so it no longer shows in the layout.
                SurfaceView surfaceView = agoraVideoManager.remoteViews.remove(Integer.valueOf(n));
                if (surfaceView != null && surfaceView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
                }
                if (agoraVideoManager.engine != null) {
                    // A canvas with a null view is set for this uid, detaching its remote video
                    // from any view; this step is skipped when the engine is null.
                    VideoCanvas videoCanvas = new VideoCanvas(null, 1, n);
                    agoraVideoManager.engine.setupRemoteVideo(videoCanvas);
                }
                targetActivity.participantUids.remove(n);
                targetActivity.updateCallTimer();
                if ("video".equalsIgnoreCase(targetActivity.callType)) {
                    targetActivity.updateRemoteVideoLayout();
                }
                // In a connected one-to-one call the other side leaving ends the call; group calls
                // continue.
                if (!targetActivity.isGroup && targetActivity.isConnected) {
                    targetActivity.endCall();
                }
                break;
            case 0:
                // Here uid carries the route code: 5 sets the Bluetooth state, 3 or 4 the speaker
                // state, 0 to 2 clears both flags, and any other value changes nothing. The flags
                // are set even when speakerButton is null.
                if (n == 5) {
                    targetActivity.usingBluetoothAudio = true;
                    targetActivity.speakerOn = false;
                    ImageView pillToggleButton = targetActivity.speakerButton;
                    if (pillToggleButton != null) {
                        pillToggleButton.setImageResource(R.drawable.ic_bluetooth);
                        targetActivity.speakerButton.setColorFilter(Color.parseColor("#38BDF8"));
                    }
                    break;
                } else if (n == 3 || n == 4) {
                    targetActivity.usingBluetoothAudio = false;
                    targetActivity.speakerOn = true;
                    ImageView imageView = targetActivity.speakerButton;
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.ic_speaker_on);
                        targetActivity.speakerButton.setColorFilter(Color.parseColor("#10B981"));
                        break;
                    }
                } else if (n == 1 || n == 0 || n == 2) {
                    targetActivity.usingBluetoothAudio = false;
                    targetActivity.speakerOn = false;
                    ImageView imageView2 = targetActivity.speakerButton;
                    if (imageView2 != null) {
                        imageView2.setImageResource(R.drawable.ic_speaker_off);
                        targetActivity.speakerButton.setColorFilter(Color.parseColor("#FFFFFF"));
                        break;
                    }
                }
                break;
        }
    }
}
