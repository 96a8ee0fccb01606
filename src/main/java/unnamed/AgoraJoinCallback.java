/*
 * apply takes the loaded config, whose first is the app id and whose second is a token or a
 * certificate. It stops if the screen is finishing or the call has ended, and an empty app id goes
 * to onConfigFailed. Otherwise it sets up the activity's renderer, creating the RtcEngine only
 * when none exists, configures audio and optional video, and joins the channel named by the call
 * id. A nonzero join result goes to onAgoraError.
 */
package unnamed;

import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belrotro.sangfy.network.agora.AgoraTokenBuilder;
import com.belrotro.sangfy.ui.call.CallActivity;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

/**
 * Receives the loaded Agora config, starts the shared engine and joins the call's channel (the
 * call id) with the caller's stable uid.
 */
public final class AgoraJoinCallback {
    public final CallActivity activity;
    public final boolean isVideo;
    public final int uid;

    public AgoraJoinCallback(CallActivity activity, boolean isVideo, int uid) {
        this.activity = activity;
        this.isVideo = isVideo;
        this.uid = uid;
    }

    public void apply(AgoraConfig config) {
        CallActivity activity = this.activity;
        // Loading the config is asynchronous, so the screen may be closing or the call may have
        // been hung up by now; in that case nothing is started.
        if (activity.isFinishing() || activity.callEnded) return;
        // A null config gives an empty app id, so it takes the onConfigFailed path below.
        String appId = config != null ? (String) config.first : "";
        if (TextUtils.isEmpty(appId)) {
            onConfigFailed();
            return;
        }
        AgoraVideoManager renderer = activity.viewRenderer;
        // The renderer is pointed at this activity on every apply, so its callbacks reach the
        // current screen even when an existing engine is reused.
        renderer.context = activity;
        renderer.callback = activity;
        if (renderer.engine == null) {
            RtcEngineConfig engineConfig = new RtcEngineConfig();
            engineConfig.mContext = activity.getApplicationContext();
            engineConfig.mAppId = appId;
            engineConfig.mEventHandler = renderer.eventHandler;
            renderer.engine = RtcEngine.create(engineConfig);
        }
        RtcEngine engine = renderer.engine;
        // Profile and role are set on the engine here and again in the options passed to
        // joinChannel.
        engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        engine.enableAudio();
        if (isVideo) {
            engine.enableVideo();
            engine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VD_640x360,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30,
                    0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
            FrameLayout container = activity.localVideoContainer;
            if (container != null) {
                container.removeAllViews();
                SurfaceView localView = new SurfaceView(activity);
                localView.setZOrderMediaOverlay(true);
                container.addView(localView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                renderer.localView = localView;
                // Without a container no local canvas is set up, but the preview below still
                // starts.
                engine.setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
            }
            engine.startPreview();
        } else {
            // Audio calls switch video off explicitly, so a reused engine that had video enabled
            // does not keep it on.
            engine.disableVideo();
        }
        // The speaker choice the activity already holds is applied before the join.
        renderer.setSpeakerphoneEnabled(activity.speakerOn);

        ChannelMediaOptions options = new ChannelMediaOptions();
        options.channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING;
        options.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER;
        options.autoSubscribeAudio = true;
        // Video subscription and camera publishing follow isVideo; audio subscription and the
        // microphone are on for both call types.
        options.autoSubscribeVideo = isVideo;
        options.publishCameraTrack = isVideo;
        options.publishMicrophoneTrack = true;
        // A value that is not a "006"/"007" token is the app certificate: a token is minted here.
        String token = config.second != null ? ((String) config.second).trim() : "";
        // For example, a value starting with "007" is passed through as the token, while any other
        // non-empty value is used to build a token for this app id, call id and uid. An empty
        // value stays empty and is passed as it is.
        if (!token.isEmpty() && !token.startsWith("006") && !token.startsWith("007")) {
            token = AgoraTokenBuilder.buildTokenWithUid(appId, token, activity.callId, uid);
        }
        // A zero result only means the join request was accepted; the actual connection result
        // comes later through the engine's event handler.
        int result = engine.joinChannel(token, activity.callId, uid, options);
        if (result != 0) {
            activity.onAgoraError(result, "Failed to initiate channel join (code " + result + ")");
        }
    }

    /**
     * No config could be loaded: the call cannot connect.
     */
    public void onConfigFailed() {
        CallActivity activity = this.activity;
        if (activity.isFinishing()) return;
        Toast.makeText(activity, "Call service is unavailable right now.", Toast.LENGTH_SHORT).show();
        activity.endCall();
    }
}
