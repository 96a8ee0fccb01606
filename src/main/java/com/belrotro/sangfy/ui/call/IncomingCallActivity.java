/*
 * Rings for one incoming call until the user answers or declines, the call document leaves the
 * ringing states, or 30 seconds pass. onCreate reads the call from the intent extras, then starts
 * the ring, the timeout and a snapshot listener on calls/{callId}. Every exit runs stopAlerts, and
 * onDestroy also removes the listener. buildCall packs the extras into a CallModel for
 * CallManager.
 */
package com.belrotro.sangfy.ui.call;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.CallModel;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import de.hdodenhof.circleimageview.CircleImageView;
import unnamed.AppUpdateManager;
import unnamed.CallManager;
import unnamed.GlUtil;
import unnamed.SuccessDispatcher;
import unnamed.TaskRunnable2;

/**
 * Full-screen ringing screen for an incoming call: accept opens the call screen, decline rejects
 * it, and no answer within the ring time marks it missed.
 */
public class IncomingCallActivity extends AppCompatActivity {
    /**
     * Both static references point at the live ringing screen. onDestroy clears them only while
     * they still point at this instance, so destroying an older screen does not clear a newer one.
     */
    public static IncomingCallActivity instance;
    public static IncomingCallActivity activeInstance;

    public String callId;
    public String callerId;
    public String callerName;
    public String callerAvatar;
    public String callType;
    public String conversationId;
    public boolean isGroup;
    /**
     * Once true, the status listener ignores further changes, so the answered call's new status is
     * not handled as a hang-up.
     */
    public boolean accepted = false;
    public TextView callerNameView;
    public CircleImageView callerAvatarView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TaskRunnable2 timeoutTask;
    public ListenerRegistration statusListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        activeInstance = this;
        // Lets the screen show above the lock screen, wake the display and stay on while ringing.
        setShowWhenLocked(true);
        setTurnScreenOn(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_incoming_call);

        callId = getIntent().getStringExtra("call_id");
        callerId = getIntent().getStringExtra("caller_id");
        callerName = getIntent().getStringExtra("caller_name");
        callerAvatar = getIntent().getStringExtra("caller_avatar");
        callType = getIntent().getStringExtra("call_type");
        if (callType == null) callType = "video";
        conversationId = getIntent().getStringExtra("conversation_id");
        // A call counts as a group call from the is_group extra or from an id starting with
        // call_grp_, so a push without the flag is still recognised.
        isGroup = getIntent().getBooleanExtra("is_group", false) || (callId != null && callId.startsWith("call_grp_"));

        callerNameView = findViewById(R.id.txtIncomingCallerName);
        callerAvatarView = findViewById(R.id.imgIncomingCallerAvatar);
        TextView callTypeView = findViewById(R.id.txtIncomingCallType);
        callerNameView.setText(!TextUtils.isEmpty(callerName) ? callerName : "Sangfy User");
        callTypeView.setText("video".equalsIgnoreCase(callType) ? "Incoming video call" : "Incoming audio call");
        if (!TextUtils.isEmpty(callerAvatar)) {
            Glide.with(this).load(callerAvatar).placeholder(R.drawable.avatar_male).error(R.drawable.avatar_male).into(callerAvatarView);
        }
        findViewById(R.id.btnAcceptCall).setOnClickListener(v -> acceptCall());
        findViewById(R.id.btnDeclineCall).setOnClickListener(v -> declineCall());

        // The caller's profile document is fetched and handed, with this activity, to
        // SuccessDispatcher kind 20.
        if (!TextUtils.isEmpty(callerId)) {
            FirebaseFirestore.getInstance().collection("users").document(callerId).get()
                    .addOnSuccessListener(new SuccessDispatcher(this, 20));
        }
        if (!TextUtils.isEmpty(callId)) {
            // The caller hanging up (or a direct call being answered elsewhere) closes this screen,
            // and a group member's own entry is marked missed, as the ring timeout does;
            // a group room that another member answered goes on ringing here.
            statusListener = FirebaseFirestore.getInstance().collection("calls").document(callId).addSnapshotListener((doc, error) -> {
                String status = doc != null && doc.exists() ? doc.getString("status") : null;
                // Closes only on a real status that is neither calling nor ringing, and for a
                // group call is also not ongoing or active. For example, ended closes any call,
                // while ongoing closes a direct call but not a group one. A missing document gives
                // a null status and changes nothing.
                if (!accepted && status != null && !"calling".equalsIgnoreCase(status) && !"ringing".equalsIgnoreCase(status)
                        && !(isGroup && ("ongoing".equalsIgnoreCase(status) || "active".equalsIgnoreCase(status)))) {
                    stopAlerts();
                    FirebaseUser me = FirebaseAuth.getInstance().getCurrentUser();
                    // The member's own entry id is callId, an underscore, then the uid: call_grp_7
                    // and u1 give call_grp_7_u1.
                    if (isGroup && me != null) CallManager.getInstance().executor.updateCallStatus(callId + "_" + me.getUid(), "missed");
                    GlUtil.cancelIncomingCallNotification(this);
                    finish();
                }
            });
        }
        CallManager.getInstance().getAudioHelper(this).playSound();
        timeoutTask = new TaskRunnable2(this, 27);
        // The delay is 30000 ms, so an unanswered call runs TaskRunnable2 kind 27 after 30 seconds
        // unless stopAlerts removes it first.
        handler.postDelayed(timeoutTask, 30000);
    }

    /**
     * With no signed-in user, the callee id and name are empty strings. conversationId is set only
     * when that extra was present.
     */
    public CallModel buildCall() {
        FirebaseUser me = FirebaseAuth.getInstance().getCurrentUser();
        String myId = me != null ? me.getUid() : "";
        CallModel call = new CallModel(callId, callerId, callerName, callerAvatar, myId,
                me != null ? me.getDisplayName() : "", "", callType);
        call.setGroup(isGroup);
        if (conversationId != null) {
            call.setConversationId(conversationId);
        }
        return call;
    }

    public void acceptCall() {
        // Flagged before anything else so the status listener stays quiet while CallManager takes
        // over the call.
        accepted = true;
        stopAlerts();
        CallManager.getInstance().showIncomingCall(this, buildCall());
        finish();
    }

    public void declineCall() {
        stopAlerts();
        GlUtil.cancelIncomingCallNotification(this);
        CallManager.getInstance().rejectCall(buildCall());
        // A group room rings on for the others; only this member's entry stops ringing.
        FirebaseUser me = FirebaseAuth.getInstance().getCurrentUser();
        if (isGroup && callId != null && me != null) {
            CallManager.getInstance().executor.updateCallStatus(callId + "_" + me.getUid(), "rejected");
        }
        finish();
    }

    /**
     * Runs on every exit, and again from onDestroy after an accept or decline. removeCallbacks
     * does nothing when the timeout is no longer pending.
     */
    public void stopAlerts() {
        handler.removeCallbacks(timeoutTask);
        AppUpdateManager audio = CallManager.getInstance().getAudioHelper(this);
        audio.stopSound();
        audio.stopVibration();
    }

    @Override
    protected void onDestroy() {
        stopAlerts();
        // Removing the registration stops snapshots from reaching a destroyed screen; nulling it
        // keeps a second pass from removing it again.
        if (statusListener != null) {
            statusListener.remove();
            statusListener = null;
        }
        if (instance == this) instance = null;
        if (activeInstance == this) activeInstance = null;
        super.onDestroy();
    }
}
