/*
 * Drives voice and video calls through Firestore. getInstance builds the shared instance with a
 * FirebaseFirestore and a SignalingClient. showIncomingCall records the CallModel in currentCall
 * and opens CallActivity, and startCall and createGroupCall read Firestore documents and hand the
 * outcome to listener objects. endCall or rejectCall write the final status and drop currentCall.
 * Call outcomes are also written as messages in conversations/{id}/messages, with merge writes to
 * the conversation's summary fields. The untyped fields carry unrelated state for other roles (a
 * preference-backed string deque, a two-factor dialog, a login screen, a group-image upload), and
 * each method casts them as its role expects, so it only works on an instance filled for that
 * role.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.models.CallModel;
import com.belrotro.sangfy.network.cloudinary.CloudinaryResponse;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;
import com.belrotro.sangfy.network.webrtc.SignalingClient;
import com.belrotro.sangfy.ui.call.CallActivity;
import com.belrotro.sangfy.ui.messages.CreateGroupActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Central call manager: shows, starts and ends calls and writes call messages
 * to chat history. Its fields are also reused by the operation queue, upload
 * and two-factor callbacks below.
 */
public final class CallManager implements CloudinaryUploadManager.UploadCallback {

    /**
     * Lazily created by getInstance; any code building its own instance bypasses it and gets none
     * of the call setup.
     */
    public static CallManager instance;

    /**
     * Untyped slots whose type depends on the role: for calls, firestore is a FirebaseFirestore,
     * currentCall a CallModel and audioHelper an AppUpdateManager. Other roles cast the same slots
     * to preferences, dialogs, views, fragments, activities, strings or lists, so a mismatch
     * surfaces as a ClassCastException at the cast.
     */
    public Object firestore;
    public Object callRepository;
    public Object progressView;
    public Object currentCall;
    public Object audioHelper;
    /** The call role's signalling on calls/{callId}, and the incoming-call listener MainActivity keeps. */
    public SignalingClient executor;
    public Object callListener;

    /**
     * Fills the slots positionally with no conversion; the upload callbacks below read
     * callRepository as the activity, firestore and progressView as strings and currentCall and
     * audioHelper as lists.
     */
    public CallManager(Object callRepository, Object firestore, Object progressView, Object currentCall, Object audioHelper) {
        this.callRepository = callRepository;
        this.firestore = firestore;
        this.progressView = progressView;
        this.currentCall = currentCall;
        this.audioHelper = audioHelper;
    }

    /**
     * Keeps each setting trimmed: a null cloud name, key or secret becomes an empty string, while
     * a null or blank preset or folder falls back to a fixed default string.
     */
    public CallManager(String cloudName, String apiKey, String apiSecret, String uploadPreset, String folder) {
        firestore = cloudName != null ? cloudName.trim() : "";
        progressView = apiKey != null ? apiKey.trim() : "";
        currentCall = apiSecret != null ? apiSecret.trim() : "";
        audioHelper = uploadPreset != null && !uploadPreset.trim().isEmpty() ? uploadPreset.trim() : "social_app_unsigned";
        callRepository = folder != null && !folder.trim().isEmpty() ? folder.trim() : "sangfy_app";
    }

    /**
     * Leaves every slot null; getInstance and createOperationQueue fill in only what their role
     * needs.
     */
    public CallManager() {
    }

    /**
     * Builds an operation queue restored from the separator-joined entries in preferences.
     */
    public static CallManager createOperationQueue(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
        CallManager queue = new CallManager();
        // The deque is both the queue storage and the monitor held while restoring it below.
        queue.audioHelper = new ArrayDeque<>();
        queue.firestore = preferences;
        queue.progressView = "topic_operation_queue";
        queue.currentCall = ",";
        // The executor is only stored here; restoring does not use it.
        queue.callRepository = executor;
        ArrayDeque operations = (ArrayDeque) queue.audioHelper;
        synchronized (operations) {
            ((ArrayDeque) queue.audioHelper).clear();
            // The preferences key lives in progressView and the separator, a comma, in
            // currentCall.
            String stored = ((SharedPreferences) queue.firestore).getString((String) queue.progressView, "");
            // Entries are restored only when the stored text contains a comma: "a,b," gives a and
            // b, since empty pieces, which the -1 limit keeps, are skipped. A lone "a" restores
            // nothing.
            if (!TextUtils.isEmpty(stored) && stored.contains((String) queue.currentCall)) {
                String[] entries = stored.split((String) queue.currentCall, -1);
                for (String entry : entries) {
                    if (!TextUtils.isEmpty(entry)) {
                        ((ArrayDeque) queue.audioHelper).add(entry);
                    }
                }
            }
        }
        return queue;
    }

    /**
     * Synchronized so concurrent first callers share one instance; the call methods need both
     * firestore and executor, which are set only here.
     */
    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
            instance.firestore = FirebaseFirestore.getInstance();
            instance.executor = new SignalingClient();
        }
        return instance;
    }

    /**
     * Prefers the hint's application context, then the application's static instance, and returns
     * null when neither exists.
     */
    private android.content.Context getAppContext(android.content.Context contextHint) {
        if (contextHint != null) {
            return contextHint.getApplicationContext();
        }
        if (com.belrotro.sangfy.SangfyApplication.instance != null) {
            return com.belrotro.sangfy.SangfyApplication.instance.getApplicationContext();
        }
        return null;
    }

    /**
     * Shows the incoming call screen, or rejects the call if the caller is blocked.
     */
    public void showIncomingCall(android.content.Context context, CallModel call) {
        // A blocked caller never reaches the call screen; rejectCall marks direct calls rejected
        // and leaves group calls unchanged.
        if (BlockManager.getInstance().isBlockedEither(call.getCallerId())) {
            rejectCall(call);
            return;
        }
        // Stored before the context check, so endCall and rejectCall see this call even when no
        // screen could be started.
        this.currentCall = call;
        GlUtil.cancelIncomingCallNotification(context);
        
        // Either marker makes it a group call, e.g. an id such as "call_grp_g1_1700" produced by
        // createGroupCall.
        boolean isGroup = (call.getCallId() != null && call.getCallId().startsWith("call_grp_")) || 
                          (call.getConversationId() != null && call.getConversationId().startsWith("group_"));
                          
        android.content.Context appContext = getAppContext(context);
        // Without any context the call stays recorded but no screen opens.
        if (appContext == null) return;
        
        android.content.Intent callIntent = new android.content.Intent(appContext, CallActivity.class);
        callIntent.putExtra("call_id", call.getCallId());
        callIntent.putExtra("is_caller", false);
        callIntent.putExtra("is_group", isGroup);
        callIntent.putExtra("call_type", call.getCallType());
        // A group call targets its conversation; a direct call, or a group call with no
        // conversation id, targets the caller.
        callIntent.putExtra("target_id", isGroup && call.getConversationId() != null ? call.getConversationId() : call.getCallerId());
        callIntent.putExtra("target_name", call.getCallerName());
        callIntent.putExtra("target_avatar", call.getCallerAvatar());
        // NEW_TASK is required because an application context, not an activity, starts it;
        // SINGLE_TOP lets an existing top CallActivity receive the intent instead of stacking
        // another.
        callIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
        appContext.startActivity(callIntent);
    }

    /**
     * Ends a call and releases its audio, notifications and status listener.
     */
    public void endCall(android.content.Context context, String callId) {
        // Taken from the singleton's SignalingClient; it is used for both the status write and the
        // listener cleanup below.
        SignalingClient repository = executor;
        if (callId != null) {
            // Here only the id prefix marks a group call, unlike showIncomingCall, which also
            // checks the conversation id.
            boolean isGroup = callId.startsWith("call_grp_");
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            CallModel current = (CallModel) currentCall;
            // Without a current call the user counts as not the caller, so group calls then take
            // the per-member path.
            boolean isCaller = current != null && user != null && user.getUid().equals(current.getCallerId());
            FirebaseFirestore firestore = (FirebaseFirestore) this.firestore;
            
            // A group participant who did not start the call ends only their own document, named
            // callId_uid; e.g. call "call_grp_g1_1700" and uid "u9" give "call_grp_g1_1700_u9".
            if (isGroup && !isCaller) {
                if (user != null) {
                    firestore.collection("calls").document(callId + "_" + user.getUid())
                        .update("status", "ended", "endedAt", FieldValue.serverTimestamp());
                }
            } else {
                // Direct calls, and group calls ended by their caller, update the shared call
                // document through the signalling client.
                repository.updateCallStatus(callId, "ended");
            }
            
            // Undoes the active-call fields that startActiveGroupCall set; the merge keeps the
            // conversation's other fields.
            if (isGroup && isCaller) {
                CallModel call = (CallModel) currentCall;
                String convId = call != null && call.getConversationId() != null ? call.getConversationId() : null;
                if (convId != null) {
                    java.util.Map<String, Object> clearUpdates = new java.util.HashMap<>();
                    clearUpdates.put("activeCallId", null);
                    clearUpdates.put("activeCallStatus", "ended");
                    firestore.collection("conversations").document(convId)
                        .set(clearUpdates, SetOptions.merge());
                }
            }
        }

        // Audio, notification and listener cleanup runs even when callId is null.
        AppUpdateManager helper = (AppUpdateManager) audioHelper;
        // audioHelper stays null until getAudioHelper has been called once.
        if (helper != null) {
            helper.restoreAudioMode();
            helper.stopSound();
            helper.stopMediaPlayer();
            helper.stopVibration();
        }

        if (context != null) {
            GlUtil.cancelIncomingCallNotification(context);
            GlUtil.cancelOngoingCallNotification(context);
        }

        // Removing and nulling the status listener keeps a later call from inheriting this call's
        // listener.
        ListenerRegistration callStatusListener = repository.callDocListener;
        if (callStatusListener != null) {
            callStatusListener.remove();
            repository.callDocListener = null;
        }
        
        // Cleared last because the steps above read it.
        currentCall = null;
    }

    /**
     * Creates the helper once, bound to the application context and its AudioManager; the context
     * must be non-null on that first call.
     */
    public AppUpdateManager getAudioHelper(android.content.Context context) {
        if ((AppUpdateManager) audioHelper == null) {
            AppUpdateManager helper = new AppUpdateManager();
            android.content.Context applicationContext = context.getApplicationContext();
            helper.handler = applicationContext;
            helper.sparseStore = (android.media.AudioManager) applicationContext.getSystemService(android.content.Context.AUDIO_SERVICE);
            audioHelper = helper;
        }
        return (AppUpdateManager) audioHelper;
    }

    /**
     * Writes an "Audio call" / "Video call" or "Missed audio call" / "Missed video call"
     * message with a timestamp to the direct chat history.
     */
    public void writeCallMessage(String callerId, String calleeId, String callType, String status, String duration) {
        // Both participant ids are needed to name the conversation.
        if (callerId == null || callerId.isEmpty() || calleeId == null || calleeId.isEmpty()) return;
        
        String conversationId;
        // The smaller id goes first, so both sides reach the same document: ids "bob" and "amy"
        // give "amy_bob" whichever one called.
        if (callerId.compareTo(calleeId) < 0) {
            conversationId = FirestoreQueries.concat(callerId, "_", calleeId);
        } else {
            conversationId = FirestoreQueries.concat(calleeId, "_", callerId);
        }

        // A rejected call is shown the same way as a missed one.
        boolean isMissed = "missed".equalsIgnoreCase(status) || "rejected".equalsIgnoreCase(status);
        String callTypeDisplay = "video".equalsIgnoreCase(callType) ? "video call" : "audio call";
        
        String messageText;
        if (isMissed) {
            messageText = "Missed " + callTypeDisplay;
        } else {
            String callTypeLabel = "video".equalsIgnoreCase(callType) ? "Video call" : "Audio call";
            // Placeholder texts and empty durations are dropped: "02:15" on a video call gives
            // "Video call • 02:15", while "Calling..." gives just "Video call".
            String durationSuffix = (duration != null && !duration.isEmpty() && !duration.equalsIgnoreCase("Calling...") && !duration.equalsIgnoreCase("Connecting...")) 
                    ? " • " + duration 
                    : "";
            messageText = callTypeLabel + durationSuffix;
        }

        FirebaseFirestore firestore = (FirebaseFirestore) this.firestore;
        // document() only generates a fresh id locally; nothing is written until the set below.
        String messageId = firestore.collection("conversations")
                .document(conversationId)
                .collection("messages")
                .document()
                .getId();
        // Stored next to the server timestamp, which the server fills in only when the write is
        // committed.
        long nowMs = System.currentTimeMillis();

        java.util.Map<String, Object> msgMap = ConfigUtils.hashMapOf(
                "messageId", messageId,
                "senderId", callerId
        );
        // The plain label goes into both ciphertext and text, with isEncrypted false and an empty
        // nonce.
        msgMap.put("messageType", "call");
        msgMap.put("type", "call");
        msgMap.put("ciphertext", messageText);
        msgMap.put("text", messageText);
        msgMap.put("nonce", "");
        msgMap.put("keyVersion", 1);
        msgMap.put("sessionKeyVersion", 1);
        msgMap.put("deliveredAt", null);
        msgMap.put("readAt", null);
        // A null callType is stored as video.
        msgMap.put("callType", callType != null ? callType : "video");
        msgMap.put("callStatus", status);
        msgMap.put("callDuration", duration != null ? duration : "");
        msgMap.put("viewMode", "permanent");
        msgMap.put("isViewed", false);
        msgMap.put("isEncrypted", false);
        msgMap.put("createdAt", FieldValue.serverTimestamp());
        msgMap.put("createdAtMillis", nowMs);

        // A set without merge, so the new message document is written whole.
        StringFormatter.documentAt(firestore, "conversations", conversationId, "messages", messageId)
                .set(msgMap);

        // The merge creates the direct conversation if it is missing and otherwise updates only
        // these fields.
        java.util.Map<String, Object> convUpdates = new java.util.HashMap<>();
        convUpdates.put("conversationId", conversationId);
        convUpdates.put("type", "direct");
        convUpdates.put("memberIds", java.util.Arrays.asList(callerId, calleeId));
        convUpdates.put("sessionKeyVersion", 1);
        convUpdates.put("lastMessage", messageText);
        convUpdates.put("lastMessageIsEncrypted", false);
        convUpdates.put("lastMessageAt", FieldValue.serverTimestamp());
        convUpdates.put("updatedAt", FieldValue.serverTimestamp());
        convUpdates.put("lastMessageTimeMillis", nowMs);
        convUpdates.put("lastMessageSenderId", callerId);
        convUpdates.put("lastSenderId", callerId);
        
        firestore.collection("conversations")
                .document(conversationId)
                .set(convUpdates, SetOptions.merge());

        // Both participants are written as admin members with merge; only the caller's
        // lastReadMessageId advances to the new message.
        java.util.Map<String, Object> callerSettings = new java.util.HashMap<>();
        callerSettings.put("userId", callerId);
        callerSettings.put("role", "admin");
        callerSettings.put("joinedAt", FieldValue.serverTimestamp());
        callerSettings.put("lastReadMessageId", messageId);
        StringFormatter.documentAt(firestore, "conversations", conversationId, "members", callerId)
                .set(callerSettings, SetOptions.merge());

        java.util.Map<String, Object> receiverSettings = new java.util.HashMap<>();
        receiverSettings.put("userId", calleeId);
        receiverSettings.put("role", "admin");
        receiverSettings.put("joinedAt", FieldValue.serverTimestamp());
        StringFormatter.documentAt(firestore, "conversations", conversationId, "members", calleeId)
                .set(receiverSettings, SetOptions.merge());
    }

    /**
     * Builds the call id from the conversation and the current time, e.g. "call_grp_g1_1700"; a
     * null conversation uses "group" in its place. Without a signed-in user nothing happens.
     */
    public void createGroupCall(android.content.Context context, String conversationId, String groupName, String callType, ArrayList memberIds, String groupAvatar) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) return;

        final String callId = "call_grp_" + (conversationId != null ? conversationId : "group") + "_" + System.currentTimeMillis();

        // A blank conversation id skips the conversation read and goes straight to the profile
        // lookup.
        if (conversationId == null || conversationId.trim().isEmpty()) {
            lookupUserAndStartCall(context, conversationId, groupName, callType, memberIds, groupAvatar, callId, currentUser);
            return;
        }

        FirebaseFirestore firestore = (FirebaseFirestore) this.firestore;
        // Reads the conversation; the success and failure listeners receive the same call data and
        // carry on from there.
        firestore.collection("conversations").document(conversationId.trim()).get()
                .addOnSuccessListener(new GroupCallSuccessListener(this, memberIds, context, conversationId, groupName, callType, groupAvatar, callId, currentUser))
                .addOnFailureListener(new GroupCallStarter(this, context, groupName, callId, conversationId, memberIds, groupAvatar, callType, currentUser));
    }

    /**
     * Loads the current user's profile before starting the group call.
     */
    public void lookupUserAndStartCall(android.content.Context context, String conversationId, String groupName, String callType, ArrayList memberIds, String groupAvatar, String callId, FirebaseUser currentUser) {
        // Reads users/{uid} of the signed-in user; both outcomes go to listeners holding the call
        // data and the precomputed call id.
        FirebaseFirestore firestore = (FirebaseFirestore) this.firestore;
        firestore.collection("users").document(currentUser.getUid()).get()
                .addOnSuccessListener(new GroupCallSuccessListener(this, currentUser, groupName, callId, conversationId, callType, groupAvatar, memberIds, context))
                .addOnFailureListener(new GroupCallStarter(this, currentUser, groupName, callId, conversationId, groupAvatar, callType, memberIds, context));
    }

    /**
     * Without a conversation there is nothing to mark, so nothing is written.
     */
    public void startActiveGroupCall(String conversationId, String callId, String callType, String callerId, String callerName) {
        if (conversationId == null || conversationId.isEmpty()) return;
        
        // Merged into the conversation so that endCall's group-caller branch can clear the same
        // fields later.
        java.util.Map<String, Object> updates = ConfigUtils.hashMapOf(
                "activeCallId", callId,
                "activeCallType", callType
        );
        updates.put("activeCallStatus", "active");
        updates.put("activeCallCallerName", callerName);
        updates.put("activeCallStartedAt", FieldValue.serverTimestamp());

        FirebaseFirestore firestore = (FirebaseFirestore) this.firestore;
        firestore.collection("conversations").document(conversationId)
                .set(updates, SetOptions.merge());

        // The id comes from the call id, so repeated starts of one call merge into a single
        // message instead of adding new ones.
        String messageId = "msg_call_" + callId;
        long nowMs = System.currentTimeMillis();
        // E.g. a video call is labelled "Ongoing Group video call"; any other type counts as
        // audio.
        String callTypeLabel = "video".equalsIgnoreCase(callType) ? "Group video call" : "Group audio call";
        String startLabel = "Ongoing " + callTypeLabel;

        java.util.Map<String, Object> msgMap = ConfigUtils.hashMapOf(
                "messageId", messageId,
                "senderId", callerId
        );
        msgMap.put("messageType", "call");
        msgMap.put("type", "call");
        msgMap.put("callId", callId);
        msgMap.put("callType", callType);
        msgMap.put("callStatus", "active");
        msgMap.put("callDuration", "");
        msgMap.put("ciphertext", startLabel);
        msgMap.put("text", startLabel);
        msgMap.put("nonce", "");
        msgMap.put("keyVersion", 1);
        msgMap.put("sessionKeyVersion", 1);
        msgMap.put("viewMode", "permanent");
        msgMap.put("isViewed", false);
        msgMap.put("isEncrypted", false);
        msgMap.put("createdAt", FieldValue.serverTimestamp());
        msgMap.put("createdAtMillis", nowMs);

        StringFormatter.documentAt(firestore, "conversations", conversationId, "messages", messageId)
                .set(msgMap, SetOptions.merge());

        // A second merge write to the same conversation updates its last-message summary with the
        // caller's name.
        java.util.Map<String, Object> convUpdates = new java.util.HashMap<>();
        convUpdates.put("lastMessage", startLabel);
        convUpdates.put("lastMessageAt", FieldValue.serverTimestamp());
        convUpdates.put("updatedAt", FieldValue.serverTimestamp());
        convUpdates.put("lastMessageTimeMillis", nowMs);
        convUpdates.put("lastMessageSenderId", callerId);
        convUpdates.put("lastSenderId", callerId);
        convUpdates.put("lastMessageSenderName", callerName);
        convUpdates.put("lastMessageIsEncrypted", false);
        firestore.collection("conversations").document(conversationId)
                .set(convUpdates, SetOptions.merge());
    }

    /**
     * Marks a direct call as rejected and forgets it if it is the current call.
     */
    public void rejectCall(CallModel model) {
        // Only direct calls get a rejected status; group calls are recognised by the model flag or
        // the id prefix.
        if (model.getCallId() != null && !model.isGroup() && !model.getCallId().startsWith("call_grp_")) {
            String callId = model.getCallId();
            executor.updateCallStatus(callId, "rejected");
        }
        CallModel current = (CallModel) currentCall;
        // The current call is forgotten only when its id matches the rejected one.
        if (current != null && current.getCallId().equals(model.getCallId())) {
            currentCall = null;
        }
    }

    /**
     * Starts a direct call unless the receiver is blocked.
     */
    public void startCall(Context context, String receiverId, String receiverName, String receiverAvatar, String callType) {
        // A blocked receiver, or no signed-in user, ends the attempt without any feedback.
        if (BlockManager.getInstance().isBlockedEither(receiverId)) {
            return;
        }
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            return;
        }
        long nowMs = System.currentTimeMillis();
        FirebaseUser signedInUser = currentUser;
        String uid = signedInUser.getUid();
        // The id joins the time with at most five characters of the uid: uid "abcdef9" at 1700
        // gives "call_1700_abcde", while a shorter uid is used whole. The caller's profile is then
        // read, and both outcomes go to listeners holding this id.
        String callId = "call_" + nowMs + "_" + uid.substring(0, Math.min(5, uid.length()));
        ((FirebaseFirestore) firestore).collection("users").document(signedInUser.getUid()).get()
                .addOnSuccessListener(new DocumentResultHandler(this, currentUser, callId, receiverId, receiverName, receiverAvatar, callType, context, 0))
                .addOnFailureListener(new DirectCallFailureListener(this, currentUser, callId, receiverId, receiverName, receiverAvatar, callType, context));
    }

    /**
     * Restores the dialog after disabling two-factor authentication failed.
     */
    public void onDisableFailed(String error) {
        // In this role progressView is the progress bar, currentCall the content view, firestore
        // the dialog and audioHelper the error text; the dialog is made cancelable again.
        View progress = (ProgressBar) progressView;
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        View content = (View) currentCall;
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
        ((androidx.appcompat.app.AlertDialog) firestore).setCancelable(true);
        TextView errorView = (TextView) audioHelper;
        if (errorView != null) {
            errorView.setText("Failed to disable: " + error);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the two-factor setup state after it was disabled.
     */
    public void onDisableSuccess() {
        // In this role callRepository is the fragment and firestore its dialog; secret and backup
        // codes are cleared before the dialog closes.
        TwoFactorFragment fragment = (TwoFactorFragment) callRepository;
        fragment.setupSecret = "";
        ArrayList codes = fragment.backupCodes;
        if (codes != null) {
            codes.clear();
            fragment.backupCodes = null;
        }
        TextView secretView = fragment.secretView;
        if (secretView != null) {
            secretView.setText("");
        }
        ((androidx.appcompat.app.AlertDialog) firestore).dismiss();
        Toast.makeText(fragment.getContext(), "Two-Factor Authentication Disabled \ud83d\udd13", Toast.LENGTH_SHORT).show();
        // Runs after the local state is cleared, so the refreshed status no longer shows the old
        // secret.
        fragment.refreshStatus();
    }

    /**
     * In this role callRepository is the login screen; the Firebase session is signed out before
     * loading ends and the message appears.
     */
    public void onLoginCancelled() {
        LoginActivity activity = (LoginActivity) callRepository;
        activity.firebaseAuth.signOut();
        activity.setLoadingState(false);
        Toast.makeText(activity, "Login cancelled. Two-factor verification required.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String error) {
        // An upload failure still creates the group, with the activity's default avatar URL.
        CreateGroupActivity activity = (CreateGroupActivity) callRepository;
        String groupImageUrl = activity.defaultAvatarUrl;
        // Same argument order as onSuccess; only the image URL differs.
        activity.createGroup((String) firestore, (String) progressView, groupImageUrl, (List) currentCall, (List) audioHelper);
    }

    /**
     * Upload progress is ignored.
     */
    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess(CloudinaryResponse result) {
        // If the result or its URL is missing, the activity's default avatar URL is used.
        String imageUrl = result != null && result.getSecureUrl() != null ? result.getSecureUrl() : ((CreateGroupActivity) callRepository).defaultAvatarUrl;
        ((CreateGroupActivity) callRepository).createGroup((String) firestore, (String) progressView, imageUrl, (List) currentCall, (List) audioHelper);
    }
}
