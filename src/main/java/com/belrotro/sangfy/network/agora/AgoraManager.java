/*
 * Wraps a single RtcEngine shared across the app: init creates it once with a live-broadcasting
 * profile and the broadcaster role, joinChannel resolves a token and joins, and the setup methods
 * attach SurfaceViews for local and remote video. Engine events arrive in rtcEventHandler, which
 * unmutes audio as the channel or a user comes online and forwards each event to the one
 * AgoraRtcCallback registered by init. leaveChannel and destroy clear that callback, so init must
 * be called again to receive events after leaving. Every public method does nothing while the
 * engine is null, so init must succeed first.
 */
package com.belrotro.sangfy.network.agora;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

/**
 * Singleton manager for Agora RTC SDK.
 * Handles engine lifecycle, channel management, video rendering, and audio routing.
 */
public class AgoraManager {

    private static final String TAG = "AgoraManager";

    /**
     * Created lazily under the class lock in getInstance and never cleared; destroy resets the
     * fields but keeps this object.
     */
    private static AgoraManager instance;

    private RtcEngine rtcEngine;
    /**
     * Single listener, replaced by each init call and set to null by leaveChannel and destroy,
     * after which events are dropped.
     */
    private AgoraRtcCallback callback;

    private boolean isInitialized = false;
    private boolean isJoined = false;
    /**
     * Uid whose video is bound to remoteSurfaceView; 0 means none bound yet, which
     * setupRemoteVideo uses together with the view check to skip rebinding.
     */
    private int currentRemoteUid = 0;

    private SurfaceView localSurfaceView;
    private SurfaceView remoteSurfaceView;

    private AgoraManager() {}

    public static synchronized AgoraManager getInstance() {
        if (instance == null) {
            instance = new AgoraManager();
        }
        return instance;
    }

    // ── Callback ─────────────────────────────────────────────────────────────

    public interface AgoraRtcCallback {
        void onJoinChannelSuccess(String channelName, int uid, int elapsed);
        /**
         * Can arrive several times for the same uid, because first-video and first-audio events
         * are forwarded here as well.
         */
        void onUserJoined(int uid, int elapsed);
        void onUserOffline(int uid, int reason);
        void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed);
        void onConnectionLost();
        void onConnectionStateChanged(int state, int reason);
        void onAudioRouteChanged(int routing);
        void onAgoraError(int error, String message);
    }

    // ── RTC Event Handler ────────────────────────────────────────────────────

    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onError(int err) {
            // Reading the field once into a local means a null written by leaveChannel or destroy
            // between the check and the call cannot cause a NullPointerException; every handler
            // below follows the same pattern.
            AgoraRtcCallback cb = callback;
            if (cb != null) {
                cb.onAgoraError(err, "Agora RTC Error: " + err);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Once the join is confirmed, local and remote audio are unmuted again and both
            // volumes reset to 100, the same settings joinChannel applies before it joins.
            isJoined = true;
            if (rtcEngine != null) {
                rtcEngine.muteLocalAudioStream(false);
                rtcEngine.muteAllRemoteAudioStreams(false);
                rtcEngine.adjustRecordingSignalVolume(100);
                rtcEngine.adjustPlaybackSignalVolume(100);
            }
            AgoraRtcCallback cb = callback;
            if (cb != null) {
                cb.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            isJoined = false;
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (rtcEngine != null) {
                // Each newly joined remote user is explicitly unmuted and set to volume 100 before
                // the listener hears about it.
                rtcEngine.muteRemoteAudioStream(uid, false);
                rtcEngine.adjustUserPlaybackSignalVolume(uid, 100);
            }
            AgoraRtcCallback cb = callback;
            if (cb != null) cb.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            AgoraRtcCallback cb = callback;
            if (cb != null) cb.onUserOffline(uid, reason);
        }
        
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            AgoraRtcCallback cb = callback;
            // The first decoded video frame is also reported as onUserJoined, so one uid can
            // produce that call up to three times (join, first video, first audio) and listeners
            // must treat repeats as harmless.
            if (cb != null) cb.onUserJoined(uid, elapsed);
        }
        
        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            AgoraRtcCallback cb = callback;
            // Same repeated onUserJoined as above, here for the first remote audio frame.
            if (cb != null) cb.onUserJoined(uid, elapsed);
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            AgoraRtcCallback cb = callback;
            if (cb != null) {
                cb.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            }
        }

        @Override
        public void onConnectionLost() {
            AgoraRtcCallback cb = callback;
            if (cb != null) cb.onConnectionLost();
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            AgoraRtcCallback cb = callback;
            if (cb != null) cb.onConnectionStateChanged(state, reason);
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            AgoraRtcCallback cb = callback;
            if (cb != null) cb.onAudioRouteChanged(routing);
        }
    };

    // ── Lifecycle ────────────────────────────────────────────────────────────

    public boolean init(Context context, String appId, AgoraRtcCallback callback) {
        // Stored before the early return so a second init with an existing engine still rebinds
        // the listener.
        this.callback = callback;

        if (rtcEngine != null) {
            // An existing engine is reused as it is: appId is not checked and the config is not
            // rebuilt.
            return true;
        }

        if (appId == null || appId.trim().isEmpty()) {
            return false;
        }

        try {
            RtcEngineConfig config = new RtcEngineConfig();
            // The application context keeps the long-lived engine from holding on to an Activity.
            config.mContext = context.getApplicationContext();
            config.mAppId = appId.trim();
            config.mEventHandler = rtcEventHandler;
            config.mChannelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING;

            rtcEngine = RtcEngine.create(config);

            if (rtcEngine != null) {
                // The profile is applied to the engine again and the role fixed to broadcaster, so
                // this client both sends and receives.
                rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
                rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                rtcEngine.enableAudio();
            }

            isInitialized = rtcEngine != null;
            return isInitialized;
        } catch (Exception e) {
            // Any exception while creating or configuring the engine reports false.
            isInitialized = false;
            return false;
        }
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    // ── Channel ──────────────────────────────────────────────────────────────

    public void joinChannel(String appId, String token, String channelName, int uid, boolean isVideoCall) {
        if (rtcEngine == null) return;

        ChannelMediaOptions options = new ChannelMediaOptions();
        options.channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING;
        options.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER;
        options.audienceLatencyLevel = 1;
        options.autoSubscribeAudio = true;
        // Video is subscribed and the camera published only for video calls; the microphone is
        // published in both modes.
        options.autoSubscribeVideo = isVideoCall;
        options.publishCameraTrack = isVideoCall;
        options.publishMicrophoneTrack = true;
        options.enableAudioRecordingOrPlayout = true;

        // Null, blank, the literal "null" or "none" in any case, or a missing appId all leave this
        // empty. A value starting with "006" or "007" is used as given; anything else is treated
        // as an app certificate and turned into a token for this channel and uid, which is also
        // empty if building fails.
        String effectiveToken = "";
        if (token != null && !token.trim().isEmpty() && appId != null && !appId.trim().isEmpty()) {
            String cleanToken = token.trim();
            if (!"null".equalsIgnoreCase(cleanToken) && !"none".equalsIgnoreCase(cleanToken)) {
                effectiveToken = cleanToken;
                // Auto-generate token if a certificate is provided instead of a raw token
                if (!effectiveToken.startsWith("006") && !effectiveToken.startsWith("007")) {
                    effectiveToken = AgoraTokenBuilder.buildTokenWithUid(appId.trim(), effectiveToken, channelName, uid);
                }
            }
        }

        rtcEngine.enableAudio();
        rtcEngine.muteLocalAudioStream(false);
        rtcEngine.muteAllRemoteAudioStreams(false);
        rtcEngine.adjustRecordingSignalVolume(100);
        rtcEngine.adjustPlaybackSignalVolume(100);
        
        // A non-zero result means the request was rejected at once; zero only starts the join, and
        // isJoined becomes true later in onJoinChannelSuccess.
        int result = rtcEngine.joinChannel(effectiveToken, channelName, uid, options);
        if (result != 0 && callback != null) {
            callback.onAgoraError(result, "Failed to initiate channel join (code " + result + ")");
        }
    }

    public void leaveChannel() {
        if (rtcEngine != null) {
            try {
                // SDK exceptions are swallowed so the local state below is reset regardless.
                rtcEngine.stopPreview();
                rtcEngine.leaveChannel();
            } catch (Exception ignored) {}
            isJoined = false;
        }
        currentRemoteUid = 0;
        // With the callback dropped, events that follow the leave are no longer forwarded.
        callback = null;
    }

    // ── Audio/Video Controls ────────────────────────────────────────────────

    public void muteLocalAudio(boolean mute) {
        if (rtcEngine != null) rtcEngine.muteLocalAudioStream(mute);
    }

    public void muteLocalVideo(boolean mute) {
        if (rtcEngine != null) {
            rtcEngine.muteLocalVideoStream(mute);
            // Muting also stops local camera capture, and unmuting restarts it.
            rtcEngine.enableLocalVideo(!mute);
        }
    }

    public void setSpeakerphoneOn(boolean on) {
        if (rtcEngine != null) {
            rtcEngine.setEnableSpeakerphone(on);
            // Applies both to the current output and to the default audio route.
            rtcEngine.setDefaultAudioRoutetoSpeakerphone(on);
        }
    }

    // ── Video ───────────────────────────────────────────────────────────────

    public void setupLocalVideo(Context context, ViewGroup container) {
        if (rtcEngine == null || container == null) return;
        // Existing children are removed so the container holds only the new preview view.
        container.removeAllViews();
        
        localSurfaceView = new SurfaceView(context);
        // Keeps the local surface drawn above other SurfaceViews in the window, such as the remote
        // view.
        localSurfaceView.setZOrderMediaOverlay(true);
        container.addView(localSurfaceView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
                
        // Uid 0 in the canvas binds this view to the local user; preview starts straight away,
        // even before a channel is joined.
        rtcEngine.setupLocalVideo(new VideoCanvas(localSurfaceView, 1, 0));
        rtcEngine.startPreview();
    }

    public void setupMediaMode(boolean isVideoCall) {
        if (rtcEngine == null) return;

        rtcEngine.enableAudio();
        rtcEngine.muteLocalAudioStream(false);
        rtcEngine.muteAllRemoteAudioStreams(false);

        if (isVideoCall) {
            rtcEngine.enableVideo();
            rtcEngine.enableLocalVideo(true);
            // Video calls encode 640x360 at 30 fps, locked to portrait, and when the encoder must
            // degrade it keeps the frame rate.
            VideoEncoderConfiguration cfg = new VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VD_640x360,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30,
                    0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
            );
            cfg.degradationPrefer = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE;
            rtcEngine.setVideoEncoderConfiguration(cfg);
        } else {
            // Audio-only calls switch the video module off entirely.
            rtcEngine.disableVideo();
        }
    }

    public void setupRemoteVideo(Context context, ViewGroup container, int uid) {
        if (rtcEngine == null || container == null) return;

        // Already rendering this user into this container
        if (currentRemoteUid == uid && remoteSurfaceView != null && remoteSurfaceView.getParent() == container) {
            return;
        }

        // For example, two calls for uid 42 into the same container build the view once; a call
        // for uid 7, or for 42 into another container, replaces the view.
        currentRemoteUid = uid;

        container.removeAllViews();
        remoteSurfaceView = new SurfaceView(context);
        container.addView(remoteSurfaceView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurfaceView, 1, uid));
    }

    public void switchCamera() {
        if (rtcEngine != null) rtcEngine.switchCamera();
    }

    /**
     * Leaves first, then releases the engine; setting rtcEngine to null is what lets a later init
     * create a fresh engine instead of returning early.
     */
    public void destroy() {
        leaveChannel();
        if (rtcEngine != null) {
            try {
                RtcEngine.destroy();
            } catch (Exception ignored) {}
            rtcEngine = null;
        }
        isInitialized = false;
        callback = null;
        localSurfaceView = null;
        remoteSurfaceView = null;
        currentRemoteUid = 0;
    }
}
