/*
 * Each event reads manager.callback at the moment it fires, so a callback set or cleared later
 * takes effect at once, and an event is simply dropped while the callback is null. Join,
 * user-joined and first-remote-audio events first act on manager.engine when it is non-null,
 * before any notification. Errors also go to CrashReporter. Leave-channel and first-video-decoded
 * events do nothing. The handler keeps no state of its own beyond the manager reference.
 */
package unnamed;

import com.belrotro.sangfy.network.agora.AgoraManager;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;

import java.util.Collections;

/**
 * Forwards RTC events to {@link AgoraVideoManager#callback} and unmutes audio when the channel
 * is joined or a remote user's audio arrives.
 */
public final class AgoraRtcEventRelay extends IRtcEngineEventHandler {
    /**
     * Holds both engine and callback; every handler reads them from here when the event arrives
     * and never caches them.
     */
    public final AgoraVideoManager manager;

    public AgoraRtcEventRelay(AgoraVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        AgoraManager.AgoraRtcCallback rtcCallback = manager.callback;
        if (rtcCallback != null) {
            rtcCallback.onConnectionStateChanged(state, reason);
        }
    }

    @Override
    public void onConnectionLost() {
        AgoraManager.AgoraRtcCallback rtcCallback = manager.callback;
        if (rtcCallback != null) {
            rtcCallback.onConnectionLost();
        }
    }

    @Override
    public void onError(int err) {
        // The error is logged with its code in the message text and again as the agoraErrorCode
        // attribute, so it is recorded even when no callback is set.
        CrashReporter.getInstance().logError("AgoraManager",
                StringFormatter.wrap(err, "Agora RTC Error encountered (code ", ")"), null,
                Collections.singletonMap("agoraErrorCode", err));
        AgoraManager.AgoraRtcCallback rtcCallback = manager.callback;
        if (rtcCallback != null) {
            rtcCallback.onAgoraError(err, "Agora RTC Error: " + err);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        AgoraVideoManager manager = this.manager;
        RtcEngine engine = manager.engine;
        if (engine != null) {
            // Each successful join unmutes local and remote audio and sets recording and playback
            // gain to 100, so levels from an earlier session don't carry over; all four calls are
            // skipped if the engine is null.
            engine.muteLocalAudioStream(false);
            engine.muteAllRemoteAudioStreams(false);
            engine.adjustRecordingSignalVolume(100);
            engine.adjustPlaybackSignalVolume(100);
        }
        AgoraManager.AgoraRtcCallback rtcCallback = manager.callback;
        if (rtcCallback != null) {
            rtcCallback.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        AgoraVideoManager manager = this.manager;
        RtcEngine engine = manager.engine;
        if (engine != null) {
            // Unmutes this uid and sets its playback volume to 100; onFirstRemoteAudioFrame
            // repeats the same two calls, so each user gets them on join and again when its first
            // audio frame arrives.
            engine.muteRemoteAudioStream(uid, false);
            engine.adjustUserPlaybackSignalVolume(uid, 100);
        }
        AgoraManager.AgoraRtcCallback rtcCallback = manager.callback;
        if (rtcCallback != null) {
            rtcCallback.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        AgoraManager.AgoraRtcCallback rtcCallback = manager.callback;
        if (rtcCallback != null) {
            rtcCallback.onUserOffline(uid, reason);
        }
    }

    /**
     * Left empty, so leaving the channel is not reported to the callback.
     */
    @Override
    public void onLeaveChannel(RtcStats stats) {
    }

    /**
     * Left empty; remote video decoding is not forwarded.
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    /**
     * Not forwarded to the callback; it only reapplies the per-user unmute and volume.
     */
    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        AgoraVideoManager manager = this.manager;
        RtcEngine engine = manager.engine;
        if (engine != null) {
            engine.muteRemoteAudioStream(uid, false);
            engine.adjustUserPlaybackSignalVolume(uid, 100);
        }
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        AgoraManager.AgoraRtcCallback rtcCallback = manager.callback;
        if (rtcCallback != null) {
            rtcCallback.onRemoteAudioStateChanged(uid, state, reason, elapsed);
        }
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        AgoraManager.AgoraRtcCallback rtcCallback = manager.callback;
        if (rtcCallback != null) {
            rtcCallback.onAudioRouteChanged(routing);
        }
    }
}
