/*
 * Coordinates one-to-one calls for the signed-in user. Outgoing, it builds the call record, rings
 * the other device by push and opens the call screen. Incoming, it watches Firestore for ringing
 * calls addressed to the user and opens the incoming-call screen. It also accepts, rejects, ends
 * and logs calls into the chat feed. A single shared instance keeps the current call in
 * activeCall, which acts as the busy flag: ringing calls are auto-rejected while it is set, and
 * rejectCall and endCall clear it. Status writes go through the owned SignalingClient, and the
 * profile lookups are asynchronous, so screens open from Firestore callbacks rather than inline.
 */
package com.belrotro.sangfy.network.webrtc;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.models.CallModel;
import com.belrotro.sangfy.notifications.FcmNotificationSender;
import com.belrotro.sangfy.ui.call.CallActivity;
import com.belrotro.sangfy.ui.call.IncomingCallActivity;

import com.google.firebase.firestore.ListenerRegistration;
import unnamed.BlockManager;
import unnamed.FirestoreQueries;
import unnamed.GlUtil;
import unnamed.StringFormatter;

public class CallManager {
    private static final String TAG = "CallManager";
    /**
     * Created lazily by getInstance and then shared by every caller for the life of the process.
     */
    private static CallManager instance;
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    private SignalingClient signalingClient;
    private ListenerRegistration incomingCallListener;
    private AppAudioManager audioManager;
    /**
     * Set when an outgoing call is built, when an incoming call is first seen, and on accept;
     * cleared by rejectCall (matching id only) and endCall.
     */
    private CallModel activeCall;

    private CallManager() {
        this.signalingClient = new SignalingClient();
    }

    /**
     * Synchronized so that two threads asking at once still get the same single instance.
     */
    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    public SignalingClient getSignalingClient() {
        return signalingClient;
    }

    /**
     * The manager is built with whatever context is passed on the first call; contexts passed on
     * later calls are ignored.
     */
    public AppAudioManager getAudioManager(Context context) {
        if (audioManager == null) {
            audioManager = new AppAudioManager(context);
        }
        return audioManager;
    }

    public CallModel getActiveCall() {
        return activeCall;
    }

    /**
     * Replaces the busy state directly, without writing anything to Firestore.
     */
    public void setActiveCall(CallModel activeCall) {
        this.activeCall = activeCall;
    }

    /**
     * 1. Perform outgoing call setup
     */
    public void startOutgoingCall(Context context, String targetUserId, String targetName, String targetAvatar, String callType) {
        // Prevent blocked users from being called
        BlockManager blockManager = BlockManager.getInstance();
        // A blocked target ends the attempt silently, with no screen and no error reported back.
        if (blockManager.isBlocked(targetUserId)) {
            return;
        }

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user there is no caller id, so nothing happens.
        if (currentUser == null) return;

        long now = System.currentTimeMillis();
        String uid = currentUser.getUid();
        // The id is the current millis plus at most five characters of the uid, e.g. millis 1234
        // and uid "abcdefgh" give "call_1234_abcde"; Math.min keeps a uid shorter than five
        // characters from throwing.
        String callId = "call_" + now + "_" + uid.substring(0, Math.min(5, uid.length()));

        // Fetch complete live user profile from Firestore before creating CallModel
        db.collection("users").document(uid).get().addOnSuccessListener(doc -> {
            // Success can still carry a missing document; the profile method then falls back to
            // the auth values.
            startOutgoingCallWithProfile(currentUser, callId, targetUserId, targetName, targetAvatar, callType, context, doc);
        }).addOnFailureListener(e -> {
            // On a failed read the call still goes ahead, using only the auth profile for the
            // caller's name and avatar.
            startOutgoingCallFallback(currentUser, callId, targetUserId, targetName, targetAvatar, callType, context, e);
        });
    }

    /**
     * Private sub-method to construct the outgoing call details, notify the target, and launch CallActivity UI
     */
    private void startOutgoingCallWithProfile(FirebaseUser currentUser, String callId, String targetUserId, String targetName, String targetAvatar, String callType, Context context, DocumentSnapshot doc) {
        // The caller name is chosen in order: trimmed displayName from the profile, then trimmed
        // username, then the auth display name, then "Sangfy User"; the avatar is the profile
        // photo if non-blank, else the auth photo, else "".
        String localCallerName = currentUser.getDisplayName();
        String localCallerAvatar = currentUser.getPhotoUrl() != null ? currentUser.getPhotoUrl().toString() : "";

        if (doc != null && doc.exists()) {
            String name = doc.getString("displayName");
            String username = doc.getString("username");
            String photo = doc.getString("photoUrl");

            if (name != null && !name.trim().isEmpty()) {
                localCallerName = name.trim();
            } else if (username != null && !username.trim().isEmpty()) {
                localCallerName = username.trim();
            }
            if (photo != null && !photo.trim().isEmpty()) {
                localCallerAvatar = photo.trim();
            }
        }

        // Checked after trimming, so a whitespace-only auth name is also replaced.
        if (localCallerName == null || localCallerName.trim().isEmpty()) {
            localCallerName = "Sangfy User";
        }

        // Construct local CallModel for the outgoing call
        activeCall = new CallModel(
                callId,
                currentUser.getUid(),
                localCallerName,
                localCallerAvatar,
                targetUserId,
                targetName,
                targetAvatar,
                callType
        );

        // Send FCM push notification to ring the target device
        FcmNotificationSender.sendCallPushNotification(
                context,
                targetUserId,
                callId,
                currentUser.getUid(),
                localCallerName,
                localCallerAvatar,
                callType
        );

        // Launch CallActivity for the caller
        Intent intent = new Intent(context, CallActivity.class);
        // The target values are passed exactly as the method received them; only the caller's own
        // name and avatar come from the profile lookup.
        intent.putExtra("call_id", callId);
        intent.putExtra("is_caller", true);
        intent.putExtra("call_type", callType);
        intent.putExtra("target_id", targetUserId);
        intent.putExtra("target_name", targetName);
        intent.putExtra("target_avatar", targetAvatar);
        // Needed because the context may not be an Activity, and Android requires a new task when
        // starting an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Private sub-method to construct the outgoing call details from the auth profile when the profile fetch fails, notify the target, and launch CallActivity UI
     */
    private void startOutgoingCallFallback(FirebaseUser currentUser, String callId, String targetUserId, String targetName, String targetAvatar, String callType, Context context, Exception e) {
        // Same steps as the profile path, except that this name check does not trim, so a
        // whitespace-only auth name is kept as it is.
        String localCallerName = currentUser.getDisplayName();
        if (localCallerName == null || localCallerName.isEmpty()) {
            localCallerName = "Sangfy User";
        }
        String localCallerAvatar = currentUser.getPhotoUrl() != null ? currentUser.getPhotoUrl().toString() : "";

        // Construct local CallModel for the outgoing call
        activeCall = new CallModel(
                callId,
                currentUser.getUid(),
                localCallerName,
                localCallerAvatar,
                targetUserId,
                targetName,
                targetAvatar,
                callType
        );

        // Send FCM push notification to ring the target device
        FcmNotificationSender.sendCallPushNotification(
                context,
                targetUserId,
                callId,
                currentUser.getUid(),
                localCallerName,
                localCallerAvatar,
                callType
        );

        // Launch CallActivity for the caller
        Intent intent = new Intent(context, CallActivity.class);
        // The extras match those of the profile path, so CallActivity receives the same keys
        // whichever way the profile read went.
        intent.putExtra("call_id", callId);
        intent.putExtra("is_caller", true);
        intent.putExtra("call_type", callType);
        intent.putExtra("target_id", targetUserId);
        intent.putExtra("target_name", targetName);
        intent.putExtra("target_avatar", targetAvatar);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 2. Start listening to incoming Firestore call documents
     */
    public void startListeningForIncomingCalls(Context context, String currentUserId) {
        // Removing the old listener first keeps at most one query alive; it runs before the id
        // check, so a null or empty id simply stops listening.
        stopListeningForIncomingCalls();

        if (currentUserId == null || currentUserId.isEmpty()) {
            return;
        }

        // Query Firestore for incoming ringing calls targeting this user
        incomingCallListener = db.collection("calls")
                .whereEqualTo("receiverId", currentUserId)
                .whereEqualTo("status", "ringing")
                .addSnapshotListener((snapshots, error) -> {
                    // Query errors are dropped without a retry, and the listener stays registered.
                    if (error != null) {
                        return;
                    }

                    // Each snapshot lists every call still ringing for this user, so a call
                    // already handled can reappear on later snapshots.
                    if (snapshots != null && !snapshots.isEmpty()) {
                        for (DocumentSnapshot doc : snapshots.getDocuments()) {
                            CallModel call = doc.toObject(CallModel.class);
                            if (call != null) {
                                // The document id is used as the call id, replacing any callId
                                // value stored inside the document.
                                call.setCallId(doc.getId());

                                // 1. If caller is blocked, reject call automatically
                                if (BlockManager.getInstance().isBlocked(call.getCallerId())) {
                                    // A blocked caller's call is marked rejected, and the loop
                                    // moves on to the next ringing document.
                                    signalingClient.updateCallStatus(call.getCallId(), "rejected");
                                    continue;
                                }

                                // 2. If already in another call, reject this one
                                if (activeCall != null) {
                                    // The call already held as activeCall shows up again on later
                                    // snapshots; it is skipped rather than rejected, so only other
                                    // calls are turned away.
                                    if (!activeCall.getCallId().equals(call.getCallId())) {
                                        signalingClient.updateCallStatus(call.getCallId(), "rejected");
                                    }
                                    // Busy handling ends here for this document either way, so the
                                    // profile fetch below never starts for it.
                                    continue;
                                }

                                // It's a valid incoming call! Trigger activity launch
                                activeCall = call;
                                
                                // Fetch caller's complete profile from Firestore before launching IncomingCallActivity
                                FirestoreQueries.getDocument(db, "users", call.getCallerId(), 1).addOnSuccessListener(profile -> {
                                    // Starts from the name and avatar stored in the call document
                                    // and overrides them only with non-blank profile values:
                                    // displayName first, then username.
                                    String callerName = call.getCallerName();
                                    String callerAvatar = call.getCallerAvatar();

                                    if (profile != null && profile.exists()) {
                                        String name = profile.getString("displayName");
                                        String username = profile.getString("username");
                                        String photo = profile.getString("photoUrl");

                                        if (name != null && !name.trim().isEmpty()) {
                                            callerName = name.trim();
                                        } else if (username != null && !username.trim().isEmpty()) {
                                            callerName = username.trim();
                                        }

                                        if (photo != null && !photo.trim().isEmpty()) {
                                            callerAvatar = photo.trim();
                                        }
                                    }

                                    // The chosen values are written back into the call object,
                                    // which is also the object held in activeCall.
                                    call.setCallerName(callerName);
                                    call.setCallerAvatar(callerAvatar);

                                    launchIncomingCallWithProfile(context, call);
                                }).addOnFailureListener(e -> {
                                    // If the profile read fails, the screen still opens, using the
                                    // names from the call document.
                                    launchIncomingCall(context, call);
                                });
                                
                                // Only the first valid call in a snapshot is taken; other ringing
                                // calls in that snapshot are left untouched and are rejected as
                                // busy only if a later snapshot lists them.
                                break; // Stop processing list
                            }
                        }
                    }
                });
    }

    /**
     * Safe to call repeatedly; the field is nulled so a second call does nothing.
     */
    public void stopListeningForIncomingCalls() {
        if (incomingCallListener != null) {
            incomingCallListener.remove();
            incomingCallListener = null;
        }
    }

    /**
     * Reads the caller details back from the call object, so it shows whatever the profile step
     * stored there.
     */
    private void launchIncomingCallWithProfile(Context context, CallModel call) {
        String callerName = call.getCallerName();
        String callerAvatar = call.getCallerAvatar();

        // 1. Show the incoming call notification
        GlUtil.recordIncomingCall(
                context,
                call.getCallId(),
                call.getCallerId(),
                callerName,
                callerAvatar,
                call.getCallType()
        );

        // 2. Try launching full-screen IncomingCallActivity immediately
        try {
            Intent intent = new Intent(context, IncomingCallActivity.class);
            intent.putExtra("call_id", call.getCallId());
            intent.putExtra("caller_id", call.getCallerId());
            intent.putExtra("caller_name", callerName);
            intent.putExtra("caller_avatar", callerAvatar);
            intent.putExtra("call_type", call.getCallType());
            // CLEAR_TOP with SINGLE_TOP reuses an IncomingCallActivity already at the top of the
            // task and hands it the new intent instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | 
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Any exception from the launch is swallowed, leaving the step above as the only
            // outcome.
            context.startActivity(intent);
        } catch (Exception ignored) {}
    }

    /**
     * Same steps as launchIncomingCallWithProfile; both take name and avatar from the call object,
     * so they differ only in call site.
     */
    private void launchIncomingCall(Context context, CallModel call) {
        // 1. Show the incoming call notification
        GlUtil.recordIncomingCall(
                context,
                call.getCallId(),
                call.getCallerId(),
                call.getCallerName(),
                call.getCallerAvatar(),
                call.getCallType()
        );

        // 2. Try launching full-screen IncomingCallActivity immediately
        try {
            Intent intent = new Intent(context, IncomingCallActivity.class);
            intent.putExtra("call_id", call.getCallId());
            intent.putExtra("caller_id", call.getCallerId());
            intent.putExtra("caller_name", call.getCallerName());
            intent.putExtra("caller_avatar", call.getCallerAvatar());
            intent.putExtra("call_type", call.getCallType());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | 
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } catch (Exception ignored) {}
    }

    /**
     * 3. Accept Call from active device listener or push action
     */
    public void acceptCall(Context context, CallModel call) {
        // A null call is ignored, and activeCall is left unchanged.
        if (call == null) return;

        // Check block status again
        if (BlockManager.getInstance().isBlocked(call.getCallerId())) {
            // Block status is checked again because it may have changed while the call was
            // ringing; the call is rejected instead of opened.
            rejectCall(call);
            return;
        }

        // Marks the user busy, so the incoming listener rejects any other ringing calls from now
        // on.
        activeCall = call;

        // Clear incoming notifications
        GlUtil.cancelIncomingCallNotification(context);

        // Launch CallActivity
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra("call_id", call.getCallId());
        // For the callee, the target passed to CallActivity is the caller.
        intent.putExtra("is_caller", false);
        intent.putExtra("call_type", call.getCallType());
        intent.putExtra("target_id", call.getCallerId());
        intent.putExtra("target_name", call.getCallerName());
        intent.putExtra("target_avatar", call.getCallerAvatar());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 4. Reject or Decline Call
     */
    public void rejectCall(CallModel call) {
        // The rejected status is written for any call with an id, whether or not it is the active
        // one.
        if (call != null && call.getCallId() != null) {
            signalingClient.updateCallStatus(call.getCallId(), "rejected");
        }
        // activeCall is cleared only when ids match, so rejecting a second ringing call keeps the
        // current one; this assumes the active call's id is non-null.
        if (activeCall != null && call != null && activeCall.getCallId().equals(call.getCallId())) {
            activeCall = null;
        }
    }

    /**
     * 5. Cancel or End Call
     */
    public void endCall(String callId, Context context) {
        // Tear-down order: write the ended status, silence audio, clear notifications, drop the
        // document listener, then free the busy flag.
        if (callId != null) {
            signalingClient.updateCallStatus(callId, "ended");
        }
        // Audio is stopped only if getAudioManager has created the manager at some point.
        if (audioManager != null) {
            audioManager.stopCallAudio();
            audioManager.stopRingtone();
            audioManager.stopVibration();
        }
        // A null context skips clearing notifications, but the rest of the tear-down still runs.
        if (context != null) {
            GlUtil.cancelIncomingCallNotification(context);
            GlUtil.cancelOngoingCallNotification(context);
        }
        signalingClient.stopListening();
        // Cleared whatever callId was given, even null, so the manager can take new calls
        // afterwards.
        activeCall = null;
    }

    /**
     * 6. Write Call Log history in the target conversation chat feed
     */
    public void logCallToConversation(String callerId, String receiverId, String callType, String callStatus, String durationStr) {
        // Null or empty ids stop here. Otherwise the conversation id is the two ids ordered by
        // String.compareTo and joined by "_", e.g. "bob" and "alice" give "alice_bob" whichever
        // one called, so both sides share one conversation.
        if (callerId == null || receiverId == null || callerId.isEmpty() || receiverId.isEmpty()) {
            return;
        }

        // Find canonical conversation ID (sorted uids joined by _)
        String conversationId = callerId.compareTo(receiverId) < 0
                ? callerId + "_" + receiverId
                : receiverId + "_" + callerId;

        // A rejected call is logged the same as a missed one, e.g. status "rejected" with type
        // "video" gives "Missed video call"; any type other than "video", including null, counts
        // as audio.
        boolean isMissed = "missed".equalsIgnoreCase(callStatus) || "rejected".equalsIgnoreCase(callStatus);
        String callTypeStr = "video".equalsIgnoreCase(callType) ? "video call" : "audio call";
        String messageText;

        if (isMissed) {
            messageText = "Missed " + callTypeStr;
        } else {
            String prefix = "video".equalsIgnoreCase(callType) ? "Video call" : "Audio call";
            // A duration is appended only when it is real, e.g. "02:15" gives "Audio call •
            // 02:15", while the placeholders "Calling..." and "Connecting..." are left out.
            if (durationStr != null && !durationStr.isEmpty() && !durationStr.equalsIgnoreCase("Calling...") && !durationStr.equalsIgnoreCase("Connecting...")) {
                prefix += " • " + durationStr;
            }
            messageText = prefix;
        }

        // Only a new id is generated here, on the client; no write happens until the set below.
        String messageId = db.collection("conversations")
                .document(conversationId)
                .collection("messages")
                .document()
                .getId();

        // The client clock value is stored next to the server timestamp, so a local time is
        // present as well.
        long now = System.currentTimeMillis();
        java.util.HashMap<String, Object> messageMap = FirestoreQueries.mapOf(
                "messageId", messageId,
                "senderId", callerId
        );
        messageMap.put("messageType", "call");
        messageMap.put("type", "call");
        // The readable text is stored in both ciphertext and text, with isEncrypted false and an
        // empty nonce.
        messageMap.put("ciphertext", messageText);
        messageMap.put("text", messageText);
        messageMap.put("nonce", "");
        messageMap.put("keyVersion", 1);
        messageMap.put("sessionKeyVersion", 1);
        // These go into the map as explicit null fields, not absent ones.
        messageMap.put("deliveredAt", null);
        messageMap.put("readAt", null);
        // Null inputs are stored as "video", "ended" and "" respectively.
        messageMap.put("callType", callType != null ? callType : "video");
        messageMap.put("callStatus", callStatus != null ? callStatus : "ended");
        messageMap.put("callDuration", durationStr != null ? durationStr : "");
        messageMap.put("viewMode", "permanent");
        messageMap.put("isViewed", false);
        messageMap.put("isEncrypted", false);
        messageMap.put("createdAt", FieldValue.serverTimestamp());
        messageMap.put("createdAtMillis", now);

        // No success or failure listener is attached, so a failed write goes unnoticed here; the
        // same holds for the writes below.
        StringFormatter.documentAt(db, "conversations", conversationId, "messages", messageId)
                .set(messageMap);

        // Merged into the conversation document, so its other fields are kept. memberIds is
        // replaced as a whole, listing the caller first.
        java.util.HashMap<String, Object> convUpdate = new java.util.HashMap<>();
        convUpdate.put("conversationId", conversationId);
        convUpdate.put("type", "direct");
        convUpdate.put("memberIds", java.util.Arrays.asList(callerId, receiverId));
        convUpdate.put("sessionKeyVersion", 1);
        convUpdate.put("lastMessage", messageText);
        convUpdate.put("lastMessageAt", FieldValue.serverTimestamp());
        convUpdate.put("updatedAt", FieldValue.serverTimestamp());
        convUpdate.put("lastMessageTimeMillis", now);
        convUpdate.put("lastMessageSenderId", callerId);
        convUpdate.put("lastSenderId", callerId);

        // A merge set creates the conversation if it is missing, so the first call between two
        // users also starts their chat.
        db.collection("conversations")
                .document(conversationId)
                .set(convUpdate, SetOptions.merge());

        // Only the caller's lastReadMessageId moves to the new log message, so the receiver still
        // sees it as unread.
        java.util.HashMap<String, Object> callerMember = new java.util.HashMap<>();
        callerMember.put("userId", callerId);
        callerMember.put("role", "admin");
        // Because this is a merge that names joinedAt, the field is reset to the server time every
        // time a call is logged.
        callerMember.put("joinedAt", FieldValue.serverTimestamp());
        callerMember.put("lastReadMessageId", messageId);
        StringFormatter.documentAt(db, "conversations", conversationId, "members", callerId)
                .set(callerMember, SetOptions.merge());

        java.util.HashMap<String, Object> receiverMember = new java.util.HashMap<>();
        receiverMember.put("userId", receiverId);
        receiverMember.put("role", "admin");
        receiverMember.put("joinedAt", FieldValue.serverTimestamp());
        // The receiver entry gets the same role and joinedAt values, but no read marker.
        StringFormatter.documentAt(db, "conversations", conversationId, "members", receiverId)
                .set(receiverMember, SetOptions.merge());
    }
}
