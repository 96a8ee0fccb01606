/*
 * One Firestore success callback serves four flows, picked by the kind set in each constructor:
 * conversation request state in a chat, request state refresh in the messages list, discovery
 * settings, and privacy settings. The six final fields are shared slots whose meaning depends on
 * kind, so one slot holds different types across constructors; for example, the dialog sits in
 * value for kind 3 but in extra for kind 2. onSuccess casts the slots and the task result back
 * according to kind, so the listener must be registered on a task whose result is a
 * DocumentSnapshot for kinds 0 and 1, or Void for kinds 2 and 3.
 */
package unnamed;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.SangfyApplication;
import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.models.UserSettings;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.util.HashMap;
import java.util.Map;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;

public final class MultiSuccessListener implements OnSuccessListener {
    public final int kind;
    public final Object host;
    public final Object target;
    public final boolean flag;
    public final Object value;
    public final Object extra;

    /**
     * Kind 3: settingsRef receives the settings' map, and the dialog goes into value.
     */
    public MultiSuccessListener(SettingsActivity settingsActivity, DocumentReference settingsRef, UserSettings userSettings, boolean enabled, BottomSheetDialog dialog) {
        this.kind = 3;
        this.host = settingsActivity;
        this.target = settingsRef;
        this.extra = userSettings;
        this.flag = enabled;
        this.value = dialog;
    }

    /**
     * Kind 2: userId goes into value and the dialog into extra, the reverse of kind 3's placement.
     */
    public MultiSuccessListener(SettingsActivity settingsActivity, boolean allowDiscovery, FirebaseFirestore firestore, String userId, BottomSheetDialog dialog) {
        this.kind = 2;
        this.host = settingsActivity;
        this.flag = allowDiscovery;
        this.target = firestore;
        this.value = userId;
        this.extra = dialog;
    }

    /**
     * Kind 0: existingSnapshot is the conversation as read earlier, and it is consulted only when
     * the newly fetched snapshot does not exist.
     */
    public MultiSuccessListener(ChatActivity chatActivity, boolean flag, HashMap update, DocumentSnapshot existingSnapshot, String recipientName) {
        this.kind = 0;
        this.host = chatActivity;
        this.flag = flag;
        this.target = update;
        this.extra = existingSnapshot;
        this.value = recipientName;
    }

    /**
     * Kind 1: both strings are passed unchanged to refreshRequestState.
     */
    public MultiSuccessListener(MessagesFragment messagesFragment, Conversation conversation, String primaryText, String secondaryText, boolean flag) {
        this.kind = 1;
        this.host = messagesFragment;
        this.target = conversation;
        this.flag = flag;
        this.value = primaryText;
        this.extra = secondaryText;
    }

    @Override
    public final void onSuccess(Object result) {
        // With merge options, every write below updates only the listed fields and keeps the rest
        // of the document.
        com.google.firebase.firestore.SetOptions setOptions = com.google.firebase.firestore.SetOptions.merge();
        Object extra = this.extra;
        boolean flag = this.flag;
        Object target = this.target;
        Object host = this.host;
        Object value = this.value;
        switch (this.kind) {
            case 0:
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                String activeId = ChatActivity.activeConversationId;
                ChatActivity chatActivity = (ChatActivity) host;
                boolean exists = snapshot != null && snapshot.exists();
                HashMap update = (HashMap) target;
                String recipientName = (String) value;
                // This branch is taken exactly when the fetched snapshot exists; the conversation
                // is then recorded as an accepted chat that is no longer a request.
                if ((flag && exists) || exists) {
                    update.put("isRequest", Boolean.valueOf(false));
                    update.put("requestStatus", "accepted");
                } else {
                    // A missing prior snapshot or status counts as not accepted, so a fresh chat
                    // becomes a pending request. An already accepted one keeps its status
                    // untouched, and the comparison ignores case, so "ACCEPTED" also matches.
                    if (!"accepted".equalsIgnoreCase((extra != null ? ((DocumentSnapshot) extra).getString("requestStatus") : null))) {
                        update.put("isRequest", Boolean.valueOf(true));
                        update.put("requestSenderId", chatActivity.currentUserId);
                        update.put("requestReceiverId", chatActivity.userId);
                        update.put("requestStatus", "pending");
                        Toast.makeText(chatActivity, "Message request sent to " + recipientName + " 📩", Toast.LENGTH_SHORT).show();
                    }
                }
                // The write happens on every path, so the update map's other entries are saved
                // even when no request fields were added.
                chatActivity.firestore.collection("conversations").document(chatActivity.conversationId).set(update, setOptions).addOnSuccessListener(new ChatActivityResultListener(chatActivity, recipientName, 4));
                return;
            case 1:
                DocumentSnapshot latestSnapshot = (DocumentSnapshot) result;
                MessagesFragment messagesFragment = (MessagesFragment) host;
                // The result is dropped if the fragment was detached or another conversation is
                // now current, so a late response cannot overwrite the state on screen.
                if (messagesFragment.isAdded() && messagesFragment.currentConversation != null && messagesFragment.currentConversation.getId().equals(((Conversation) target).getId())) {
                    boolean snapshotExists = latestSnapshot != null && latestSnapshot.exists();
                    // The last argument is true only when both the flag and the snapshot's
                    // existence hold.
                    messagesFragment.refreshRequestState((Conversation) target, (String) value, (String) extra, snapshotExists, flag && snapshotExists);
                    return;
                }
                return;
            case 2:
                Void discoveryResult = (Void) result;
                int noAction = SettingsActivity.NO_ACTION;
                SettingsActivity settingsActivity = (SettingsActivity) host;
                settingsActivity.getClass();
                HashMap settingsMap = new HashMap();
                // Only allowDiscovery is merged under users/{userId}/private/settings. The write's
                // task is not observed, so the refresh, toast and dismiss below do not wait for
                // it.
                settingsMap.put("allowDiscovery", Boolean.valueOf(flag));
                ((FirebaseFirestore) target).collection("users").document((String) value).collection("private").document("settings").set(settingsMap, setOptions);
                settingsActivity.refreshSummaries();
                Toast.makeText(settingsActivity, "Discovery settings saved 🧭", Toast.LENGTH_SHORT).show();
                ((BottomSheetDialog) extra).dismiss();
                return;
            // This branch handles kind 3 and any other value, though the constructors only produce
            // 0 to 3.
            default:
                Void privacyResult = (Void) result;
                int noActionValue = SettingsActivity.NO_ACTION;
                SettingsActivity privacyActivity = (SettingsActivity) host;
                privacyActivity.getClass();
                // The whole settings object is merged into its document reference, again without
                // waiting for the write to finish.
                Map<String, Object> map = ((UserSettings) extra).toMap();
                ((DocumentReference) target).set(map, setOptions);
                // Presence follows the enabled flag given at construction.
                if (!flag) {
                    SangfyApplication.updatePresence(false);
                } else {
                    SangfyApplication.updatePresence(true);
                }
                privacyActivity.refreshSummaries();
                Toast.makeText(privacyActivity, "Privacy preferences saved successfully 🛡️", Toast.LENGTH_SHORT).show();
                ((BottomSheetDialog) value).dismiss();
                return;
        }
    }
}
