// Stand-in for Agora's RtcEngine: joins channels on this machine only, records media settings, sends and receives no audio or video.
package io.agora.rtc2;

import android.os.Handler;
import android.os.Looper;

import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RtcEngine {

    /** Engines joined to each channel on this machine; events run on the main looper. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    private static final Random UIDS = new Random();

    private final RtcEngineConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public String channel;
    public int uid;
    public int channelProfile;
    public int clientRole;
    public boolean audioEnabled;
    public boolean videoEnabled;
    public boolean localVideoEnabled = true;
    public boolean localAudioMuted;
    public boolean localVideoMuted;
    public boolean allRemoteAudioMuted;
    public boolean speakerphoneOn;
    public boolean defaultRouteToSpeakerphone;
    public boolean previewing;
    public boolean frontCamera = true;
    public int recordingVolume = 100;
    public int playbackVolume = 100;
    public final Map<Integer, Boolean> remoteAudioMuted = new HashMap<>();
    public final Map<Integer, Integer> userPlaybackVolume = new HashMap<>();
    public VideoEncoderConfiguration encoderConfiguration;
    public VideoCanvas localCanvas;
    public final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();

    private RtcEngine(RtcEngineConfig config) {
        this.config = config;
        this.channelProfile = config.mChannelProfile;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        if (config == null || config.mAppId == null || config.mAppId.isEmpty()) {
            throw new IllegalArgumentException("appId is required");
        }
        RtcEngine engine = new RtcEngine(config);
        ENGINES.add(engine);
        return engine;
    }

    /** Leaves the channel for every engine made on this machine and drops them. */
    public static synchronized void destroy() {
        for (RtcEngine engine : new ArrayList<>(ENGINES)) {
            engine.leaveChannel();
        }
        ENGINES.clear();
    }

    public int joinChannel(String token, String channelName, int uid, ChannelMediaOptions options) {
        if (channelName == null || channelName.isEmpty()) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (!ENGINES.contains(this)) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        // The token and options are ignored, and peers are only engines in this process joined to
        // the same channel name, whereas Agora's servers check the token and connect users across
        // devices.
        synchronized (RtcEngine.class) {
            if (channel != null) {
                leaveChannel();
            }
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            int joinedUid = uid != 0 ? uid : 1 + UIDS.nextInt(Integer.MAX_VALUE - 1);
            this.channel = channelName;
            this.uid = joinedUid;
            // Every elapsed value posted here is 0, where Agora reports the milliseconds since the
            // join call.
            post(this, handler -> handler.onJoinChannelSuccess(channelName, joinedUid, 0));
            for (RtcEngine other : members) {
                int otherUid = other.uid;
                post(this, handler -> handler.onUserJoined(otherUid, 0));
                post(other, handler -> handler.onUserJoined(joinedUid, 0));
            }
            members.add(this);
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> members = CHANNELS.get(channel);
            if (members != null) {
                members.remove(this);
                int leftUid = uid;
                for (RtcEngine other : members) {
                    post(other, handler -> handler.onUserOffline(leftUid, Constants.USER_OFFLINE_QUIT));
                }
                if (members.isEmpty()) {
                    CHANNELS.remove(channel);
                }
            }
            channel = null;
            uid = 0;
            // A fresh RtcStats with totalDuration 0 is posted, not the time spent in the channel
            // as Agora reports it.
            post(this, handler -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        }
        return 0;
    }

    private interface Event {
        void send(IRtcEngineEventHandler handler);
    }

    private static void post(RtcEngine engine, Event event) {
        IRtcEngineEventHandler handler = engine.config.mEventHandler;
        if (handler != null) {
            engine.mainHandler.post(() -> event.send(handler));
        }
    }

    /**
     * This setter and those below only store their argument and return 0; no camera, microphone or
     * speaker is used and no media flows, so this engine never posts callbacks such as
     * onFirstRemoteVideoDecoded, unlike Agora's engine.
     */
    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        remoteAudioMuted.put(uid, muted);
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        playbackVolume = volume;
        return 0;
    }

    public int adjustUserPlaybackSignalVolume(int uid, int volume) {
        userPlaybackVolume.put(uid, volume);
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphoneOn = enabled;
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean enabled) {
        defaultRouteToSpeakerphone = enabled;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }
}
