/*
 * Runs one voice or video call screen. onCreate reads the call extras, sets up the views and
 * lock-screen flags, and then starts the call either at once or after the permission dialog
 * returns. startCall loads the Agora config, listens to the call document and, for a caller, arms
 * timeouts. Agora and signaling callbacks reach the main thread through small runnables that act
 * on this activity's public fields, which updateCallTimer and updateRemoteVideoLayout also read.
 * endCall runs once: it records status and a chat summary in Firestore, releases media and
 * finishes, and onDestroy calls it if the activity is finishing without it.
 */
package com.belrotro.sangfy.ui.call;

import android.Manifest;
import android.app.KeyguardManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.CallModel;
import com.belrotro.sangfy.network.agora.AgoraManager;
import com.belrotro.sangfy.network.webrtc.SignalingClient;

import de.hdodenhof.circleimageview.CircleImageView;

import io.agora.rtc2.RtcEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;

import unnamed.AgoraJoinCallback;
import unnamed.AgoraVideoManager;
import unnamed.AppUpdateManager;
import unnamed.SessionActivity;
import unnamed.CallActionRunnable;
import unnamed.CallControlClickListener;
import unnamed.CallManager;
import unnamed.CallSnapshotListener;
import unnamed.CallUiUpdater;
import unnamed.ConfigFailureListener;
import unnamed.ConfigSuccessListener;
import unnamed.EdgeToEdgeHelper;
import unnamed.FirestoreQueries;
import unnamed.GlUtil;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.AgoraConfig;
import unnamed.RemoteConfig;
import unnamed.ResultDispatchRunnable;
import unnamed.StringFormatter;
import unnamed.SuccessDispatcher2;
import unnamed.TaggedFailureListener;
import unnamed.UserInfoSuccessListener;

/**
 * Acts as both AgoraManager's RTC callback and SignalingClient's listener, so engine events and
 * call-document status changes both arrive at this class.
 */
public class CallActivity extends SessionActivity implements AgoraManager.AgoraRtcCallback, SignalingClient.SignalingListener {

    /**
     * Static pointer to the current call screen, set in onCreate. endCall and onDestroy clear it
     * only while it still points at this instance, so an older screen's teardown never wipes a
     * newer one.
     */
    public static CallActivity activeInstance = null;

    public String callId;
    public String callType;
    public String targetId;
    public String targetName;
    public String targetAvatar;
    public boolean isCaller;
    public boolean isGroup;
    public boolean isMuted = false;
    public boolean showLocalVideo = true;
    /**
     * Starts true; onCreate forces it off when a Bluetooth output is found.
     */
    public boolean speakerOn = true;
    public boolean usingBluetoothAudio = false;
    public boolean isConnected = false;
    /**
     * Base time in SystemClock.elapsedRealtime milliseconds, where 0 means no start yet; both
     * duration readers also require isConnected before using it.
     */
    public long callStartTime = 0;
    /**
     * Remote uids in join order, with duplicates dropped by the set. The order fixes which tile
     * each uid gets in updateRemoteVideoLayout. The local user is not stored here, which is why
     * updateCallTimer adds one for self.
     */
    public final java.util.LinkedHashSet<Integer> participantUids = new java.util.LinkedHashSet<>();
    /**
     * Bound to the main looper, so every posted timeout runs on the UI thread; endCall and
     * onDestroy remove all of its callbacks at once.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final CallActionRunnable pendingTask = new CallActionRunnable(this, 5);
    /**
     * Posted only for a one-to-one caller, in startCall.
     */
    public final CallActionRunnable ringTimeoutTask = new CallActionRunnable(this, 2);   // 30s ring timeout
    /**
     * Armed for 45 s in onCreate for any caller; startCall re-arms it for 59 s for a group caller.
     */
    public final CallActionRunnable callTimeoutTask = new CallActionRunnable(this, 3);   // No-answer timeout
    public boolean joinStarted = false;  // Prevents double join

    /**
     * The shared renderer singleton, taken in onCreate; onDestroy releases it and clears its
     * fields so the next screen starts from an empty one.
     */
    public AgoraVideoManager viewRenderer;
    public AppUpdateManager mediaController;
    public android.os.PowerManager.WakeLock wakeLock;
    /**
     * Signaling executor from the CallManager singleton; startCall stores its call-document
     * listener registration on it.
     */
    public SignalingClient callManager;

    // Views
    public FrameLayout localVideoContainer;
    public FrameLayout remoteVideoContainer;
    public CardView cardLocalVideo;
    public LinearLayout layoutAudioOverlay;
    public CircleImageView imgAudioAvatar;
    public TextView txtAudioTargetName;
    public TextView txtAudioCallStatus;
    public TextView txtTargetName;
    public TextView txtCallDuration;
    public TextView badgeCallType;
    public android.view.View btnMinimizeCallView;
    public android.view.View layoutTopHeader;
    public android.view.View layoutBottomControls;

    public ImageButton muteAudioButton;
    public ImageButton toggleVideoButton;
    public ImageButton switchCameraButton;
    public ImageButton speakerButton;
    public ImageButton endCallButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        // Published before any view is looked up, so anything reading activeInstance this early
        // sees view fields that are still null.
        activeInstance = this;

        // Allow showing over lock screen for incoming calls
        setShowWhenLocked(true);
        setTurnScreenOn(true);
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Dismissal is requested only while the keyguard is actually locked; the null callback
        // means the outcome is not observed.
        if (km != null && km.isKeyguardLocked()) {
            km.requestDismissKeyguard(this, null);
        }

        // Keep the screen on and show the call over the lock screen
        getWindow().addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );

        // Acquire a temporary WakeLock so the CPU keeps running during the call
        try {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                // A partial lock keeps the CPU awake, not the screen; FLAG_KEEP_SCREEN_ON above
                // holds the screen. Any failure is swallowed and wakeLock stays null, a case
                // onDestroy checks.
                wakeLock = pm.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "sangfy:active_call_wake"
                );
                wakeLock.acquire(10 * 60 * 1000L);  // auto-release after 10 minutes
            }
        } catch (Exception ignored) {}

        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_call);

        // Parse intent parameters
        Intent intent = getIntent();
        callId = intent.getStringExtra("call_id");
        isCaller = intent.getBooleanExtra("is_caller", false);
        // A call counts as a group call if either the extra says so or the id has the group
        // prefix, so an id like call_grp_x is a group call even when is_group is missing.
        isGroup = intent.getBooleanExtra("is_group", false) ||
                  (callId != null && callId.startsWith("call_grp_"));

        callType = intent.getStringExtra("call_type");
        // A missing call_type defaults to video. Every later check compares it case-insensitively
        // against video, so any other value behaves as a voice call.
        if (callType == null) {
            callType = "video";
        }
        targetId = intent.getStringExtra("target_id");
        targetName = intent.getStringExtra("target_name");
        targetAvatar = intent.getStringExtra("target_avatar");

        AgoraVideoManager renderer;
        synchronized (AgoraVideoManager.class) {
            // Lazy creation under the class lock, so screens created at the same time all get the
            // same renderer instance.
            if (AgoraVideoManager.instance == null) {
                AgoraVideoManager.instance = new AgoraVideoManager();
            }
            renderer = AgoraVideoManager.instance;
        }
        viewRenderer = renderer;
        // Both objects come from the CallManager singleton, so they outlive this activity and
        // carry state from one call to the next.
        mediaController = CallManager.getInstance().getAudioHelper(this);
        callManager = CallManager.getInstance().executor;

        // Any incoming-call notification is cleared as soon as the call screen opens.
        GlUtil.cancelIncomingCallNotification(this);

        // Caller gives up when nobody answers
        if (isCaller) {
            // Later either cleared by removeCallbacksAndMessages(null) in endCall, or replaced by
            // the 59 s post for group callers in startCall.
            mainHandler.postDelayed(callTimeoutTask, 45000); // 45 seconds timeout
        }

        // Initialize Views
        localVideoContainer = findViewById(R.id.localVideoContainer);
        remoteVideoContainer = findViewById(R.id.remoteVideoContainer);
        cardLocalVideo = findViewById(R.id.cardLocalVideo);
        layoutAudioOverlay = findViewById(R.id.layoutAudioOverlay);
        imgAudioAvatar = findViewById(R.id.imgAudioAvatar);
        txtAudioTargetName = findViewById(R.id.txtAudioTargetName);
        txtAudioCallStatus = findViewById(R.id.txtAudioCallStatus);
        txtTargetName = findViewById(R.id.txtTargetName);
        txtCallDuration = findViewById(R.id.txtCallDuration);
        badgeCallType = findViewById(R.id.badgeCallType);

        muteAudioButton = findViewById(R.id.btnMuteAudio);
        toggleVideoButton = findViewById(R.id.btnToggleVideo);
        switchCameraButton = findViewById(R.id.btnSwitchCamera);
        speakerButton = findViewById(R.id.btnSpeaker);
        endCallButton = findViewById(R.id.btnEndCall);

        boolean isVideo = "video".equalsIgnoreCase(callType);
        badgeCallType.setText(isVideo ? "HD VIDEO" : "VOICE CALL");
        // A missing or empty name falls back to the same placeholder on both name labels.
        txtTargetName.setText(targetName != null && !targetName.isEmpty() ? targetName : "Sangfy User");
        txtAudioTargetName.setText(targetName != null && !targetName.isEmpty() ? targetName : "Sangfy User");
        txtCallDuration.setText(isCaller ? "Calling..." : "Connecting...");

        // Without a URL the avatar view keeps its layout default; Glide uses the same drawable for
        // both the placeholder and the error case.
        if (targetAvatar != null && !targetAvatar.isEmpty()) {
            Glide.with(this)
                    .load(targetAvatar)
                    .placeholder(R.drawable.avatar_male)
                    .error(R.drawable.avatar_male)
                    .into(imgAudioAvatar);
        }

        // Look up the peer's profile to refresh name & avatar
        if (targetId != null && !targetId.isEmpty()) {
            // The profile arrives asynchronously after the screen is shown, through
            // UserInfoSuccessListener with code 0. There is no failure listener, so a failed read
            // is dropped and the intent values stay on screen.
            FirebaseFirestore.getInstance()
                    .collection("users")
                    .document(targetId)
                    .get()
                    .addOnSuccessListener(new UserInfoSuccessListener(this, 0));
        }

        // Load the call document once to resolve the other party's details
        if (callId != null && !callId.isEmpty()) {
            // The same listener class, with code 1, gets the call document. This read also has no
            // failure listener.
            FirebaseFirestore.getInstance()
                    .collection("calls")
                    .document(callId)
                    .get()
                    .addOnSuccessListener(new UserInfoSuccessListener(this, 1));
        }

        // Set View Visibility based on call types
        if (!isVideo) {
            // Voice calls hide every video surface and the two camera controls; video calls keep
            // the layout defaults.
            layoutAudioOverlay.setVisibility(View.VISIBLE);
            cardLocalVideo.setVisibility(View.GONE);
            remoteVideoContainer.setVisibility(View.GONE);
            toggleVideoButton.setVisibility(View.GONE);
            switchCameraButton.setVisibility(View.GONE);
        }

        // Click listeners
        endCallButton.setOnClickListener(new CallControlClickListener(this, 5));
        // One listener class serves all the call controls, told apart by the integer code passed
        // with this activity.
        muteAudioButton.setOnClickListener(new CallControlClickListener(this, 0));
        toggleVideoButton.setOnClickListener(new CallControlClickListener(this, 1));
        switchCameraButton.setOnClickListener(new CallControlClickListener(this, 2));

        // Bluetooth Headset Audio Output Detection & Priority
        if (isBluetoothOutputConnected()) {
            // Bluetooth takes priority: when a Bluetooth output is present, speakerOn is forced
            // off and the speaker button shows the Bluetooth icon instead of a speaker state.
            usingBluetoothAudio = true;
            speakerOn = false;
            speakerButton.setImageResource(R.drawable.ic_bluetooth);
            speakerButton.setColorFilter(Color.parseColor("#38BDF8"));
        } else {
            usingBluetoothAudio = false;
            speakerButton.setImageResource(speakerOn ? R.drawable.ic_speaker_on : R.drawable.ic_speaker_off);
            speakerButton.setColorFilter(Color.parseColor(speakerOn ? "#10B981" : "#FFFFFF"));
        }

        // Minimize button listener
        btnMinimizeCallView = findViewById(R.id.btnMinimizeCall);
        layoutTopHeader = findViewById(R.id.layoutTopHeader);
        layoutBottomControls = findViewById(R.id.layoutBottomControls);

        // Only this lookup is null-checked before use here; the header and controls lookups are
        // null-checked later, in onPictureInPictureModeChanged.
        if (btnMinimizeCallView != null) {
            btnMinimizeCallView.setOnClickListener(new CallControlClickListener(this, 3));
        }
        speakerButton.setOnClickListener(new CallControlClickListener(this, 4));

        // Check permissions
        boolean hasAudioPerm = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        // For voice calls the camera counts as granted, so only RECORD_AUDIO decides whether a
        // voice call may start.
        boolean hasCameraPerm = !"video".equalsIgnoreCase(callType) || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        java.util.List<String> neededPerms = new java.util.ArrayList<>();
        if (!hasAudioPerm) neededPerms.add(Manifest.permission.RECORD_AUDIO);
        if ("video".equalsIgnoreCase(callType) && !hasCameraPerm) neededPerms.add(Manifest.permission.CAMERA);

        // Bluetooth connect and notification permissions are only added to the request on newer
        // releases, and they never decide whether the call starts.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                neededPerms.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                neededPerms.add(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        // With mic and camera the call starts now, and any optional permissions are requested
        // afterwards. The dialog result then calls startCall again, which joinStarted turns into a
        // no-op. Otherwise the request always holds at least one required permission, and
        // startCall waits for onRequestPermissionsResult.
        if (hasAudioPerm && hasCameraPerm) {
            startCall();
            // Request extended runtime permissions if needed
            if (!neededPerms.isEmpty()) {
                ActivityCompat.requestPermissions(this, neededPerms.toArray(new String[0]), 101);
            }
        } else {
            ActivityCompat.requestPermissions(this, neededPerms.toArray(new String[0]), 101);
        }
    }

    /**
     * Begins the call once, guarded by joinStarted. The steps run in order: config loading, the
     * signaling listener, then caller or callee setup. The Agora join itself runs later through
     * AgoraJoinCallback once a config is available. A callee ends by calling sendAnswer with a
     * null payload, and the snapshot listener then reports status changes.
     */
    public final void startCall() {
        if (joinStarted) return;  // Prevent double join
        joinStarted = true;
        boolean isVideo = "video".equalsIgnoreCase(callType);
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user the id is empty, the display name falls back to Sangfy User and
        // the avatar to an empty string.
        String myId = firebaseUser != null ? firebaseUser.getUid() : "";

        String userName;
        if (firebaseUser == null || (userName = firebaseUser.getDisplayName()) == null) {
            userName = "Sangfy User";
        }
        String userAvatar = firebaseUser != null && firebaseUser.getPhotoUrl() != null ? firebaseUser.getPhotoUrl().toString() : "";

        // Stable integer UID derived from the user id
        int stableUid = 10001001;
        // Maps the string id into the range 10000000..99999999 so a user gets the same Agora uid
        // on every call. Masking the sign bit, rather than Math.abs, keeps Integer.MIN_VALUE
        // non-negative. Example: a hashCode of -5 masks to 2147483643, mod 90000000 gives
        // 77483643, and adding 10000000 gives 87483643. Users with no id all share 10001001.
        if (!myId.isEmpty()) {
            stableUid = (myId.hashCode() & 0x7fffffff) % 90000000 + 10000000;
        }

        // Show ongoing call notification
        GlUtil.updateOngoingCallNotification(this, callId, targetName, callType, isCaller, isCaller ? "Calling..." : "Connecting...");

        // Stop incoming notification sound immediately
        if (mediaController != null) {
            // The ongoing notification above shows Calling... or Connecting... until
            // updateCallTimer rewrites it. Any ringing sound and vibration stop here, and the
            // audio mode is restored, before the join.
            mediaController.stopSound();
            mediaController.stopVibration();
            mediaController.restoreAudioMode();
        }

        // Load the Agora config (memory, local cache, then Firestore) before joining
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        AgoraJoinCallback joinCallback = new AgoraJoinCallback(this, isVideo, stableUid);
        AgoraConfig config = remoteConfig.agoraConfig;
        Handler configHandler = remoteConfig.mainHandler;
        // Config sources are tried in order: an in-memory config whose first value is non-empty,
        // then loadFallback, then the app_config/agora Firestore document. The first two pass
        // joinCallback through the config handler, tagged 0 and 2; the last uses success and
        // failure listeners tagged 1.
        if (config != null && !TextUtils.isEmpty((String) config.first)) {
            configHandler.post(new ResultDispatchRunnable(remoteConfig, joinCallback, 0));
        } else {
            // loadFallback completes before the next line reads agoraConfig again, so the cached
            // config is checked right after it loads.
            remoteConfig.loadFallback(getApplicationContext());
            AgoraConfig cachedConfig = remoteConfig.agoraConfig;
            if (cachedConfig != null && !TextUtils.isEmpty((String) cachedConfig.first)) {
                configHandler.post(new ResultDispatchRunnable(remoteConfig, joinCallback, 2));
            } else {
                FirebaseFirestore.getInstance().collection("app_config").document("agora").get()
                        .addOnSuccessListener(new ConfigSuccessListener(remoteConfig, this, joinCallback, 1))
                        .addOnFailureListener(new ConfigFailureListener(remoteConfig, joinCallback, 1));
            }
        }

        // Start real-time signaling listening on the call document
        // BEFORE writing the call document so caller never misses any status change.
        SignalingClient signaling = callManager;
        String cCallId = callId;
        // A listener left from an earlier call is removed first, so only one call-document
        // listener is live on the shared executor at a time.
        ListenerRegistration previousRegistration = signaling.callDocListener;
        if (previousRegistration != null) {
            previousRegistration.remove();
            signaling.callDocListener = null;
        }
        // Blank ids get no listener. The id is trimmed both for the document path and for the
        // group prefix test.
        if (cCallId != null && !cCallId.trim().isEmpty()) {
            DocumentReference callRef = signaling.db.collection("calls").document(cCallId.trim());
            // A one-element array gives the snapshot listener a mutable flag that persists across
            // its callbacks.
            final boolean[] serverConfirmedActive = {false};
            final boolean cIsGroup = cCallId.trim().startsWith("call_grp_");
            signaling.callDocListener = callRef.addSnapshotListener(
                    new CallSnapshotListener(this, cIsGroup, serverConfirmedActive));
        }

        // Make sure the call document exists for the caller
        if (isCaller) {
            // A CallModel already set on CallManager is reused; otherwise one is built from the
            // intent values and stored as the current call.
            CallModel callModel = (CallModel) CallManager.getInstance().currentCall;
            if (callModel == null) {
                callModel = new CallModel(callId, myId, userName, userAvatar, targetId, targetName, targetAvatar, callType);
                callModel.setGroup(isGroup);
                if (isGroup && targetId != null) {
                    callModel.setConversationId(targetId);
                }
                CallManager.getInstance().currentCall = callModel;
            }

            if (!isGroup) {
                SignalingClient callSignaling = callManager;
                // For one-to-one calls the call document is read once, and the model and reference
                // go to SuccessDispatcher2 and TaggedFailureListener with the result.
                if (callModel.getCallId() != null) {
                    DocumentReference callRef = callSignaling.db.collection("calls").document(callModel.getCallId());
                    callRef.get()
                            .addOnSuccessListener(new SuccessDispatcher2(22, callModel, callRef))
                            .addOnFailureListener(new TaggedFailureListener(14, callModel, callRef));
                }
                // Ring timeout: cancel call if no answer within 30 seconds
                mainHandler.removeCallbacks(ringTimeoutTask);
                // Removing first keeps a single pending ring timeout. The 45 s timeout armed in
                // onCreate stays pending as well.
                mainHandler.postDelayed(ringTimeoutTask, 30000);
            } else {
                // Group call: cancel if timeout
                mainHandler.removeCallbacks(callTimeoutTask);
                // A group caller replaces the 45 s timeout from onCreate with a 59 s one and plays
                // the local sound while not yet connected.
                mainHandler.postDelayed(callTimeoutTask, 59000);
                if (mediaController != null && !isConnected) {
                    mediaController.playSound();
                }
            }
        } else {
            // Callee: start listening to real-time signaling
            callManager.sendAnswer(callId, null);
        }
    }

    public boolean callEnded = false;
    /** Set when the callee declines, so the caller's end keeps the call "rejected". */
    public boolean declined = false;

    /**
     * Ends the call once, guarded by callEnded. The steps run in order: cancel timers and the
     * notification, work out duration and status, write the Firestore status, release media, write
     * the chat summary, hand off to CallManager, and finish.
     */
    public final void endCall() {
        if (callEnded) return;
        callEnded = true;
        // Clears every pending timeout and task on mainHandler, so no timer can fire after this
        // point.
        mainHandler.removeCallbacksAndMessages(null);

        GlUtil.cancelOngoingCallNotification(this);

        // ── 1. Compute call duration ─────────────────────────────────────────
        String durationText = "";
        int callDurationSec = 0;
        // Seconds are truncated, so 59999 ms of connected time gives 59. With no start time, or no
        // connection, the duration stays 0.
        if (callStartTime > 0 && isConnected) {
            long elapsed = android.os.SystemClock.elapsedRealtime() - callStartTime;
            callDurationSec = (int)(elapsed / 1000L);
        }
        // The on-screen label is reused as the summary duration. It may hold Calling...,
        // Connecting..., or for groups the participant tail that updateCallTimer appends.
        if (txtCallDuration != null) {
            durationText = txtCallDuration.getText().toString();
        }

        // ── 2. Determine call status ────────────────────────────────────────
        String callStatus = "ended";
        // Only an unanswered caller records "missed" (or keeps "rejected" after a decline). A callee
        // that never connected still records "ended".
        if (!isConnected && isCaller) {
            callStatus = declined ? "rejected" : "missed";
        }

        // ── 3. Resolve identities ───────────────────────────────────────────
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String myId = currentUser != null ? currentUser.getUid() : "";
        FieldValue ts = FieldValue.serverTimestamp();

        if (callId != null && !callId.isEmpty()) {
            // A group caller updates the whole call document. A group callee only updates its own
            // document, named callId_myId, and leaves the shared one alone.
            if (isGroup) {
                if (isCaller) {
                    // Caller of a group call ends the room for everyone
                    CallManager.getInstance().executor.updateCallStatus(callId, callStatus, callDurationSec);
                } else {
                    // Callee of group call just marks their own participant entity as ended/left
                    if (!myId.isEmpty()) {
                        // Firestore update fails if that per-participant document doesn't exist,
                        // and the returned task is not observed.
                        FirebaseFirestore.getInstance().collection("calls").document(callId + "_" + myId)
                                .update(
                                        "status", "ended",
                                        "endedAt", ts
                                );
                    }
                }
            } else {
                // Individual call is always cleaned up for both participants
                CallManager.getInstance().executor.updateCallStatus(callId, callStatus, callDurationSec);
            }
        }

        // Cleared before media release, so any later updateCallTimer or updateRemoteVideoLayout
        // run sees no remote uids.
        participantUids.clear();

        // ── 4. Release Agora engine and audio ───────────────────────────────
        if (viewRenderer != null) viewRenderer.release();
        if (mediaController != null) {
            mediaController.stopMediaPlayer();
            mediaController.restoreAudioMode();
            mediaController.stopSound();
            mediaController.stopVibration();
        }

        // targetId doubles as the conversation id. Without it, or without a signed-in user, no
        // summary message is written.
        String conversationId = targetId != null ? targetId : "";

        // Write the call summary chat messages
        if (!myId.isEmpty() && !conversationId.isEmpty()) {
            if (isGroup) {
                // Only the group caller writes a group summary; group callees write no message.
                if (isCaller) {
                    // Write a single group summary message and update the conversation preview
                    CallManager mgr = CallManager.getInstance();
                    String cType = callType;
                    // For the summary text, rejected is folded into missed.
                    boolean missed = "missed".equalsIgnoreCase(callStatus) || "rejected".equalsIgnoreCase(callStatus);
                    String label = "video".equalsIgnoreCase(cType) ? "Group video call" : "Group audio call";
                    String summary;
                    if (missed) {
                        // Example: an unanswered video call gives Missed group video call. A
                        // connected one showing 02:05 gives Group video call • 02:05, plus a • 3
                        // in call tail if the label carried one.
                        summary = "Missed " + label.toLowerCase();
                    } else {
                        summary = StringFormatter.startBuilder(label)
                                .append(durationText != null && !durationText.isEmpty()
                                        && !durationText.equalsIgnoreCase("Calling...")
                                        && !durationText.equalsIgnoreCase("Connecting...")
                                        ? " \u2022 ".concat(durationText) : "")
                                .toString();
                    }
                    CallModel currentCall = (CallModel) mgr.currentCall;
                    String groupCallId = currentCall != null && currentCall.getCallId() != null
                            ? currentCall.getCallId() : "";
                    FirebaseFirestore firestore = (FirebaseFirestore) mgr.firestore;
                    // A call id gives the summary a stable message id
                    String messageId = !groupCallId.isEmpty()
                            ? "msg_call_".concat(groupCallId)
                            : firestore.collection("conversations").document(conversationId).collection("messages").document().getId();
                    // With a call id the message id is msg_call_ plus that id; otherwise Firestore
                    // generates a random one. Together with the merge below, a repeated write for
                    // the same call lands on one message.
                    long now = System.currentTimeMillis();
                    HashMap<String, Object> message = FirestoreQueries.mapOf("messageId", messageId, "senderId", myId);
                    message.put("messageType", "call");
                    message.put("type", "call");
                    if (!groupCallId.isEmpty()) {
                        message.put("callId", groupCallId);
                    }
                    // The summary goes in plain text into both ciphertext and text, with an empty
                    // nonce and isEncrypted false.
                    message.put("ciphertext", summary);
                    message.put("text", summary);
                    message.put("nonce", "");
                    message.put("keyVersion", 1);
                    message.put("sessionKeyVersion", 1);
                    message.put("callType", cType == null ? "video" : cType);
                    message.put("callStatus", callStatus);
                    message.put("callDuration", durationText != null ? durationText : "");
                    message.put("viewMode", "permanent");
                    message.put("isViewed", Boolean.FALSE);
                    message.put("isEncrypted", Boolean.FALSE);
                    message.put("createdAt", ts);
                    // createdAt is set by the server while createdAtMillis comes from this
                    // device's clock, so the two can differ.
                    message.put("createdAtMillis", now);
                    DocumentReference messageRef = FirestoreQueries.documentAt(firestore, "conversations", conversationId, "messages", messageId);
                    SetOptions merge = SetOptions.merge();
                    messageRef.set(message, merge);

                    // Merged, so only these preview fields change; activeCallId is cleared to null
                    // and activeCallStatus set to ended.
                    HashMap<String, Object> conversationUpdate = new HashMap<>();
                    conversationUpdate.put("lastMessage", summary);
                    conversationUpdate.put("lastMessageIsEncrypted", Boolean.FALSE);
                    conversationUpdate.put("lastMessageAt", ts);
                    conversationUpdate.put("updatedAt", ts);
                    conversationUpdate.put("lastMessageTimeMillis", now);
                    conversationUpdate.put("lastMessageSenderId", myId);
                    conversationUpdate.put("lastSenderId", myId);
                    conversationUpdate.put("activeCallId", null);
                    conversationUpdate.put("activeCallStatus", "ended");
                    firestore.collection("conversations").document(conversationId).set(conversationUpdate, merge);
                }
            } else {
                // One-on-one call message
                String sender = isCaller ? myId : conversationId;
                // The caller is always recorded as sender: a caller writes me to target, and a
                // callee writes target to me.
                String receiver = isCaller ? conversationId : myId;
                CallManager.getInstance().writeCallMessage(sender, receiver, callType, callStatus, durationText);
            }
        }

        // A group callee only detaches its own listener and clears the current call. Every other
        // case hands teardown to CallManager.endCall.
        if (isGroup && !isCaller) {
            GlUtil.cancelIncomingCallNotification(this);
            GlUtil.cancelOngoingCallNotification(this);
            // Tear down only the local Firestore listener; the group call stays active for others
            SignalingClient callMgrObj = CallManager.getInstance().executor;
            ListenerRegistration registration = callMgrObj.callDocListener;
            if (registration != null) {
                registration.remove();
                callMgrObj.callDocListener = null;
            }
            CallManager.getInstance().currentCall = null;
        } else {
            // The status (missed, rejected or ended) was recorded above; CallManager only tears down here.
            CallManager.getInstance().endCall(this, null);
        }

        // ── 5. Finish activity ──────────────────────────────────────────────
        if (activeInstance == this) {
            // Cleared only if no newer screen has taken the slot.
            activeInstance = null;
        }
        // finish later triggers onDestroy, where callEnded keeps endCall from running a second
        // time.
        finish();
    }

    @Override
    public final void onAgoraError(int err, String msg) {
    }

    @Override
    public final void onConnectionLost() {
        // runOnUiThread runs the code 4 task on the main thread, at once if already on it.
        runOnUiThread(new CallActionRunnable(this, 4));
    }

    @Override
    public final void onConnectionStateChanged(int state, int reason) {
    }

    @Override
    public final void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }

    /**
     * Detect connected Bluetooth audio outputs.
     */
    public final boolean isBluetoothOutputConnected() {
        // Returns true when any current output is Bluetooth SCO, A2DP, BLE headset or BLE speaker.
        // A missing service or any exception counts as no Bluetooth.
        try {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (am == null) return false;
            AudioDeviceInfo[] devices = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo device : devices) {
                int type = device.getType();
                if (type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                    type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                    type == AudioDeviceInfo.TYPE_BLE_HEADSET ||
                    type == AudioDeviceInfo.TYPE_BLE_SPEAKER) {
                    return true;
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * Builds the status text from callStartTime and participantUids. Example: 125000 ms since
     * start gives 125 s, so 02:05; a group with two remote uids shows 02:05 • 3 in call. Before
     * connecting it shows Calling... or Connecting... by role. The same text also refreshes the
     * ongoing notification.
     */
    public final void updateCallTimer() {
        int participants = participantUids.size() + 1; // +1 for self
        String timerStr = "00:00";
        if (callStartTime > 0 && isConnected) {
            long seconds = (android.os.SystemClock.elapsedRealtime() - callStartTime) / 1000;
            long m = seconds / 60;
            long s = seconds % 60;
            timerStr = String.format(java.util.Locale.getDefault(), "%02d:%02d", m, s);
        }

        String resultText;
        if (isConnected) {
            resultText = timerStr;
            // Show participant count for group calls
            if (isGroup) {
                resultText += " • " + participants + " in call";
            }
        } else {
            resultText = isCaller ? "Calling..." : "Connecting...";
        }

        if (txtCallDuration != null) {
            txtCallDuration.setText(resultText);
        }
        if (txtAudioCallStatus != null) {
            // For connected groups the overlay says participants instead of in call; otherwise it
            // mirrors the main label.
            txtAudioCallStatus.setText(isGroup && isConnected
                    ? timerStr + " • " + participants + " participants"
                    : resultText);
        }

        // Update active call background notification
        GlUtil.updateOngoingCallNotification(this, callId, targetName, callType, isCaller, resultText);
    }

    /**
     * Rebuild the remote video layout dynamically when participants join/leave.
     */
    public final void updateRemoteVideoLayout() {
        // Rebuilds the remote tiles from scratch. Voice calls and a missing container leave the
        // current layout untouched.
        if (!"video".equalsIgnoreCase(callType)) return;
        if (remoteVideoContainer == null) return;

        // Old tiles are removed before counting, so zero remote uids leaves the container empty.
        remoteVideoContainer.removeAllViews();
        int count = participantUids.size();
        if (count == 0) return;

        // Copied to a list for index access, keeping the set's join order.
        java.util.List<Integer> uids = new java.util.ArrayList<>(participantUids);

        // A single remote uid fills the whole container.
        if (count == 1) {
            // Full screen for single remote
            FrameLayout fl = new FrameLayout(this);
            remoteVideoContainer.addView(fl, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewRenderer.setupRemoteView(this, fl, uids.get(0));

        } else if (count == 2) {
            // 2 rows
            LinearLayout row = new LinearLayout(this);
            // Two uids are stacked top and bottom with equal weight, separated by a 4 px divider.
            row.setOrientation(LinearLayout.VERTICAL);
            FrameLayout left = new FrameLayout(this);
            row.addView(left, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            View divider = new View(this);
            divider.setBackgroundColor(Color.parseColor("#181824"));
            row.addView(divider, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 4));
            FrameLayout right = new FrameLayout(this);
            row.addView(right, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            remoteVideoContainer.addView(row, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewRenderer.setupRemoteView(this, left, uids.get(0));
            viewRenderer.setupRemoteView(this, right, uids.get(1));

        } else {
            // 2x2 grid for 3-4 participants
            LinearLayout mainCol = new LinearLayout(this);
            // Three or more uids use a 2x2 grid. With three, the bottom tile fills its row alone;
            // uids past the fourth get no tile.
            mainCol.setOrientation(LinearLayout.VERTICAL);

            LinearLayout topRow = new LinearLayout(this);
            topRow.setOrientation(LinearLayout.HORIZONTAL);
            mainCol.addView(topRow, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

            FrameLayout tl = new FrameLayout(this);
            topRow.addView(tl, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            View vDiv = new View(this);
            vDiv.setBackgroundColor(Color.parseColor("#181824"));
            topRow.addView(vDiv, new LinearLayout.LayoutParams(4, ViewGroup.LayoutParams.MATCH_PARENT));
            FrameLayout tr = new FrameLayout(this);
            topRow.addView(tr, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

            View hDiv = new View(this);
            hDiv.setBackgroundColor(Color.parseColor("#181824"));
            mainCol.addView(hDiv, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 4));

            LinearLayout botRow = new LinearLayout(this);
            botRow.setOrientation(LinearLayout.HORIZONTAL);
            mainCol.addView(botRow, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

            FrameLayout bl = new FrameLayout(this);
            botRow.addView(bl, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

            if (count >= 4) {
                View vDiv2 = new View(this);
                vDiv2.setBackgroundColor(Color.parseColor("#181824"));
                botRow.addView(vDiv2, new LinearLayout.LayoutParams(4, ViewGroup.LayoutParams.MATCH_PARENT));
                FrameLayout br = new FrameLayout(this);
                botRow.addView(br, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }

            remoteVideoContainer.addView(mainCol, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            viewRenderer.setupRemoteView(this, tl, uids.get(0));
            viewRenderer.setupRemoteView(this, tr, uids.get(1));
            viewRenderer.setupRemoteView(this, bl, uids.get(2));
            if (count >= 4) {
                // Child 2 of the bottom row is the br tile, after bl at 0 and the divider at 1.
                FrameLayout br = (FrameLayout) botRow.getChildAt(2);
                viewRenderer.setupRemoteView(this, br, uids.get(3));
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back while connected minimizes the call. Before connecting, it ends the call and then
        // closes as usual.
        if (isConnected) {
            enterPipMode();
        } else {
            endCall();
            super.onBackPressed();
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Auto-enter PiP if a video call is active
        if (isConnected && "video".equalsIgnoreCase(callType)) {
            // Leaving with Home minimizes only a connected video call; voice calls get no change
            // here.
            enterPipMode();
        }
    }

    /**
     * Minimize the call: picture-in-picture for video, back to the main screen for audio.
     */
    public final void enterPipMode() {
        // Video calls go to picture-in-picture; voice calls, or video calls where PiP throws,
        // bring MainActivity forward while this screen stays alive.
        boolean isVideo = "video".equalsIgnoreCase(callType);

        // Keep the ongoing call notification up to date while minimized
        String activeDuration = txtCallDuration != null ? txtCallDuration.getText().toString() : "00:00";
        // The notification takes the current label text, or 00:00 if the label is missing.
        GlUtil.updateOngoingCallNotification(this, callId, targetName, callType, isCaller, activeDuration);

        if (isVideo) {
            try {
                // Asks for a portrait 9:16 PiP window.
                android.util.Rational ratio = new android.util.Rational(9, 16);
                android.util.Rational topAdjustedRatio = ratio;
                android.app.PictureInPictureParams.Builder params =
                    new android.app.PictureInPictureParams.Builder();
                params.setAspectRatio(topAdjustedRatio);
                enterPictureInPictureMode(params.build());
            } catch (Exception ignored) {
                // PiP not supported on this device, fallback to backgrounding normally
                Intent intent = new Intent(this, com.belrotro.sangfy.MainActivity.class);
                // REORDER_TO_FRONT brings an already running MainActivity forward instead of
                // stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        } else {
            // Audio call in progress; go to the main screen and keep the call running
            Intent intent = new Intent(this, com.belrotro.sangfy.MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored intent changes; callId and the other fields parsed in onCreate keep
        // their old values.
        setIntent(intent);
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, android.content.res.Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        // In PiP only the video stays visible: the header, the controls and the local preview are
        // hidden.
        if (isInPictureInPictureMode) {
            if (layoutTopHeader != null) layoutTopHeader.setVisibility(android.view.View.GONE);
            if (layoutBottomControls != null) layoutBottomControls.setVisibility(android.view.View.GONE);
            if (cardLocalVideo != null) cardLocalVideo.setVisibility(android.view.View.GONE);
        } else {
            if (layoutTopHeader != null) layoutTopHeader.setVisibility(android.view.View.VISIBLE);
            if (layoutBottomControls != null) layoutBottomControls.setVisibility(android.view.View.VISIBLE);
            // On leaving PiP, the local preview returns only for video calls that still have
            // showLocalVideo set.
            if (cardLocalVideo != null && showLocalVideo && "video".equalsIgnoreCase(callType)) {
                cardLocalVideo.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // super.onDestroy runs first; the call cleanup below follows it.
        super.onDestroy();
        // If user swiped Recents / killed activity, treat as call end
        if (!callEnded && isFinishing()) {
            // isFinishing tells a real close, such as swiping from Recents, apart from a
            // configuration change, which doesn't end the call.
            endCall();
        }
        // Repeated here because endCall may not have run, for example when the activity is
        // recreated.
        mainHandler.removeCallbacksAndMessages(null);
        GlUtil.cancelOngoingCallNotification(this);
        // The current call is cleared on every destroy, recreation included.
        CallManager.getInstance().currentCall = null;
        if (activeInstance == this) {
            activeInstance = null;
        }
        // The renderer is the shared singleton. Clearing its engine, callback, context and remote
        // views means it no longer points at this destroyed activity.
        AgoraVideoManager renderer = viewRenderer;
        if (renderer != null) {
            renderer.release();
            // Fully destroy the Agora engine
            if (renderer.engine != null) {
                try {
                    // RtcEngine.destroy is static and tears the engine down globally. Failures are
                    // ignored and the reference is dropped anyway.
                    RtcEngine.destroy();
                } catch (Exception ignored) {}
                renderer.engine = null;
            }
            renderer.callback = null;
            renderer.context = null;
            renderer.remoteViews.clear();
        }
        if (mediaController != null) {
            mediaController.stopMediaPlayer();
            mediaController.restoreAudioMode();
        }
        // Release WakeLock so device can power down normally
        if (wakeLock != null && wakeLock.isHeld()) {
            // The isHeld check matters because the 10-minute timeout may already have released the
            // lock.
            try { wakeLock.release(); } catch (Exception ig) {}
            wakeLock = null;
        }
    }

    @Override
    public final void onCallStatusChanged(String status) {
        // A fresh listener handles each status, with its own flag seeded from isConnected. That
        // flag is separate from the one held by the snapshot listener created in startCall.
        new CallSnapshotListener(this, isGroup, new boolean[]{isConnected}).onStatus(status);
    }

    @Override
    public final void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Join success, user joins and leaves, and audio route changes are all moved to the main
        // thread. CallUiUpdater receives the uid or route together with a code.
        runOnUiThread(new CallActionRunnable(this, 0));
    }

    @Override
    public final void onUserJoined(int uid, int elapsed) {
        runOnUiThread(new CallUiUpdater(this, uid, 2));
    }

    @Override
    public final void onUserOffline(int uid, int reason) {
        runOnUiThread(new CallUiUpdater(this, uid, 1));
    }

    @Override
    public final void onAudioRouteChanged(int route) {
        runOnUiThread(new CallUiUpdater(this, route, 0));
    }

    @Override
    public final void onError(String error) {
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the request code used by both requests in onCreate.
        if (requestCode == 101) {
            boolean hasAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == android.content.pm.PackageManager.PERMISSION_GRANTED;
            boolean hasCamera = !"video".equalsIgnoreCase(callType) || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED;

            // Mic without camera drops to an audio call. callType becomes audio before startCall,
            // so the join and every later video check treat the call as voice.
            if (hasAudio && hasCamera) {
                startCall();
            } else if (hasAudio) {
                // Fallback to audio call
                callType = "audio";
                if (layoutAudioOverlay != null) layoutAudioOverlay.setVisibility(android.view.View.VISIBLE);
                if (cardLocalVideo != null) cardLocalVideo.setVisibility(android.view.View.GONE);
                if (remoteVideoContainer != null) remoteVideoContainer.setVisibility(android.view.View.GONE);
                startCall();
            } else {
                // Without the mic the call is ended, which still records a status and writes the
                // summary.
                android.widget.Toast.makeText(this, "Microphone permission is required for voice & video calls", android.widget.Toast.LENGTH_SHORT).show();
                endCall();
            }
        }
    }
}
