/*
 * Handles the success results of several Firestore tasks started by JoinGroupActivity; an action
 * code picks the branch. The branches read and write the activity's fields directly. Action 0
 * writes a member document and a system message, and the request branches set isRequested. A user
 * lookup fills the name and avatar fields, and a group lookup fills the join screen and picks the
 * button action. The group branch can start a request lookup whose result comes back here with
 * action 5.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.messages.JoinGroupActivity;

import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class JoinGroupListener implements OnSuccessListener {

    /**
     * Chooses the branch in onSuccess: 0 member join, 1 request cancelled, 2 request sent, 3 user
     * profile, 4 group document, and any other value (5 as registered below) the pending-request
     * check.
     */
    public final int action;
    public final JoinGroupActivity activity;

    public JoinGroupListener(JoinGroupActivity joingroupactivity, int i) {
        action = i;
        activity = joingroupactivity;
    }

    /**
     * obj is cast to Void for actions 0 to 2 and to DocumentSnapshot for the rest, so the action
     * must match the task this listener is attached to.
     */
    @Override
    public final void onSuccess(Object obj) {
        JoinGroupActivity joingroupactivity = activity;
        switch (action) {
            case 0:
                Void void1 = (Void) obj;
                int i = JoinGroupActivity.NO_FLAGS;
                joingroupactivity.getClass();
                // The member entry is keyed by currentUserId, so a second join overwrites the same
                // document instead of adding another.
                HashMap hashmap = new HashMap();
                hashmap.put("userId", joingroupactivity.currentUserId);
                hashmap.put("role", "member");
                FieldValue serverTimestamp = FieldValue.serverTimestamp();
                hashmap.put("joinedAt", serverTimestamp);
                // mutedUntil and lastReadMessageId are written as explicit nulls, so both fields
                // exist on the new member document.
                hashmap.put("mutedUntil", null);
                hashmap.put("lastReadMessageId", null);
                joingroupactivity.firestore.collection("conversations").document(joingroupactivity.groupId).collection("members").document(joingroupactivity.currentUserId).set(hashmap);
                // document() with no path only makes a fresh random id locally; nothing is stored
                // until the set call below uses that id.
                String documentId = joingroupactivity.firestore.collection("conversations").document(joingroupactivity.groupId).collection("messages").document().getId();
                // The generated id is stored under both messageId and id and reused as the
                // document id, so all three agree.
                HashMap data = ConfigUtils.mapOf("messageId", documentId, "id", documentId);
                data.put("messageType", "system");
                data.put("type", "system");
                // The same announcement goes into both ciphertext and text; for a userName of
                // Guest it reads "Guest joined the group 🎉".
                data.put("ciphertext", joingroupactivity.userName + " joined the group 🎉");
                data.put("text", joingroupactivity.userName + " joined the group 🎉");
                data.put("nonce", "");
                data.put("keyVersion", Integer.valueOf(1));
                data.put("sessionKeyVersion", Integer.valueOf(1));
                data.put("deliveredAt", null);
                data.put("readAt", null);
                data.put("senderId", joingroupactivity.currentUserId);
                data.put("senderName", joingroupactivity.userName);
                // createdAt reuses the server-timestamp sentinel from joinedAt, while
                // createdAtMillis is the device clock read at this moment.
                data.put("createdAt", serverTimestamp);
                data.put("createdAtMillis", System.currentTimeMillis());
                data.put("isDeleted", Boolean.valueOf(false));
                // The welcome toast that follows shows fetchedGroupName, which the action 4 branch
                // sets, so the group document must have loaded first for it to show a name.
                joingroupactivity.firestore.collection("conversations").document(joingroupactivity.groupId).collection("messages").document(documentId).set(data);
                // The two writes above are started but not awaited before the chat opens.
                Toast.makeText(joingroupactivity, "Welcome to " + joingroupactivity.fetchedGroupName + "! \ud83c\udf89", Toast.LENGTH_SHORT).show();
                joingroupactivity.g();
                return;

            case 1:
                Void void2 = (Void) obj;
                // Actions 1, 2 and the default branch all set isRequested first and only then call
                // i().
                joingroupactivity.isRequested = false;
                Toast.makeText(joingroupactivity, "Join request cancelled", Toast.LENGTH_SHORT).show();
                joingroupactivity.i();
                return;

            case 2:
                Void void3 = (Void) obj;
                joingroupactivity.isRequested = true;
                Toast.makeText(joingroupactivity, "Join request sent to group admins! \u23F3", Toast.LENGTH_LONG).show();
                joingroupactivity.i();
                return;

            case 3:
                DocumentSnapshot documentsnapshot = (DocumentSnapshot) obj;
                int j = JoinGroupActivity.NO_FLAGS;
                joingroupactivity.getClass();
                // A null or missing user document leaves userName, fallbackUserName and
                // userAvatarUrl as they were.
                if (documentsnapshot != null && documentsnapshot.exists()) {
                    User user = documentsnapshot.toObject(User.class);
                    if (user != null) {
                        // Each field is copied only when non-empty: a profile with name "" and
                        // username "guest" keeps the previous userName but sets fallbackUserName
                        // to "guest".
                        if (!TextUtils.isEmpty(user.getName())) {
                            joingroupactivity.userName = user.getName();
                        }
                        if (!TextUtils.isEmpty(user.getUsername())) {
                            joingroupactivity.fallbackUserName = user.getUsername();
                        }
                        if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                            joingroupactivity.userAvatarUrl = user.getAvatarUrl();
                        }
                    }
                }
                return;

            case 4:
                DocumentSnapshot doc = (DocumentSnapshot) obj;
                // The progress bar is hidden on both the found and the not-found
                // paths.
                if (joingroupactivity.progressBar != null) {
                    joingroupactivity.progressBar.setVisibility(View.GONE);
                }
                if (doc != null && doc.exists()) {
                    // View updates are skipped once the activity is finishing or destroyed,
                    // because the result can arrive after the screen has gone.
                    if (!joingroupactivity.isFinishing() && !joingroupactivity.isDestroyed()) {
                        View notFoundCard = joingroupactivity.findViewById(R.id.cardJoinGroupNotFound);
                        if (notFoundCard != null) {
                            notFoundCard.setVisibility(View.GONE);
                        }
                        View contentCard = joingroupactivity.findViewById(R.id.cardJoinGroupContent);
                        if (contentCard != null) {
                            contentCard.setVisibility(View.VISIBLE);
                        }
                        // The title falls back through groupName, groupTitle and userName to the
                        // literal "Group". With groupName missing, groupTitle "" and userName
                        // "Book club", the title becomes "Book club".
                        joingroupactivity.fetchedGroupName = doc.getString("groupName");
                        if (TextUtils.isEmpty(joingroupactivity.fetchedGroupName)) {
                            joingroupactivity.fetchedGroupName = doc.getString("groupTitle");
                        }
                        if (TextUtils.isEmpty(joingroupactivity.fetchedGroupName)) {
                            joingroupactivity.fetchedGroupName = doc.getString("userName");
                        }
                        if (TextUtils.isEmpty(joingroupactivity.fetchedGroupName)) {
                            joingroupactivity.fetchedGroupName = "Group";
                        }
                        String groupDesc = doc.getString("groupDescription");
                        // The avatar falls back through groupPhotoUrl, groupAvatar and userAvatar
                        // and may end up null. Glide then shows avatar_male both as the
                        // placeholder and on error.
                        joingroupactivity.fetchedGroupAvatar = doc.getString("groupPhotoUrl");
                        if (TextUtils.isEmpty(joingroupactivity.fetchedGroupAvatar)) {
                            joingroupactivity.fetchedGroupAvatar = doc.getString("groupAvatar");
                        }
                        if (TextUtils.isEmpty(joingroupactivity.fetchedGroupAvatar)) {
                            joingroupactivity.fetchedGroupAvatar = doc.getString("userAvatar");
                        }
                        Boolean isPrivate = doc.getBoolean("isPrivate");
                        String groupType = doc.getString("groupType");
                        // Either flag is enough: isPrivate false with groupType "PRIVATE" still
                        // gives true, because the type is compared ignoring case.
                        joingroupactivity.isPrivateGroup = (isPrivate != null && isPrivate.booleanValue()) || "private".equalsIgnoreCase(groupType);
                        // Clearing first stops a repeated load from adding the memberIds twice.
                        joingroupactivity.pendingRequests.clear();
                        List members = (List) doc.get("memberIds");
                        if (members != null) {
                            joingroupactivity.pendingRequests.addAll(members);
                        }
                        // isJoinBlocked is true when currentUserId is listed in memberIds. That
                        // case is checked first below, so a listed user of a private group gets
                        // the open-chat button without the request lookup.
                        joingroupactivity.isJoinBlocked = joingroupactivity.pendingRequests.contains(joingroupactivity.currentUserId);
                        joingroupactivity.txtGroupName.setText(joingroupactivity.fetchedGroupName);
                        // One id gives "1 participant"; 0 or 2 ids give "0 participants" or "2
                        // participants".
                        joingroupactivity.txtMembersCount.setText(joingroupactivity.pendingRequests.size() + " participant" + (joingroupactivity.pendingRequests.size() != 1 ? "s" : ""));
                        if (!TextUtils.isEmpty(groupDesc)) {
                            joingroupactivity.txtGroupDesc.setText(groupDesc);
                            joingroupactivity.txtGroupDesc.setVisibility(View.VISIBLE);
                        } else {
                            joingroupactivity.txtGroupDesc.setVisibility(View.GONE);
                        }
                        ((RequestBuilder)((RequestBuilder)Glide.with(joingroupactivity).load(joingroupactivity.fetchedGroupAvatar).placeholder(R.drawable.avatar_male)).error(R.drawable.avatar_male)).into(joingroupactivity.imgGroupAvatar);
                        if (joingroupactivity.isPrivateGroup) {
                            joingroupactivity.badgePrivacy.setText("\ud83d\udd12 Private Group");
                            joingroupactivity.badgePrivacy.setBackgroundResource(R.drawable.bg_badge_gold);
                            joingroupactivity.txtNoticeIcon.setText("\ud83d\udd12");
                            joingroupactivity.txtNoticeDesc.setText("This is a private group. Your request will be sent to the group admins for approval.");
                        } else {
                            joingroupactivity.badgePrivacy.setText("\ud83c\udf0d Public Group");
                            joingroupactivity.badgePrivacy.setBackgroundResource(R.drawable.bg_pill_active);
                            joingroupactivity.txtNoticeIcon.setText("\ud83c\udf0d");
                            joingroupactivity.txtNoticeDesc.setText("This is a public group. You can join and start chatting immediately.");
                        }
                        if (joingroupactivity.isJoinBlocked) {
                            joingroupactivity.btnPrimaryJoinAction.setText("Open Group Chat \ud83d\udcac");
                            joingroupactivity.btnPrimaryJoinAction.setEnabled(true);
                            joingroupactivity.btnPrimaryJoinAction.setOnClickListener(new JoinButtonClickListener(joingroupactivity, 5));
                        } else if (joingroupactivity.isPrivateGroup) {
                            // Private group: check whether a join request is already pending.
                            joingroupactivity.firestore.collection("conversations").document(joingroupactivity.groupId).collection("joinRequests").document(joingroupactivity.currentUserId).get().addOnSuccessListener(new JoinGroupListener(joingroupactivity, 5)).addOnFailureListener(new JoinGroupFailureListener(joingroupactivity, 0));
                        } else {
                            joingroupactivity.btnPrimaryJoinAction.setText("Join Group \ud83d\udc65");
                            joingroupactivity.btnPrimaryJoinAction.setEnabled(true);
                            joingroupactivity.btnPrimaryJoinAction.setOnClickListener(new JoinButtonClickListener(joingroupactivity, 6));
                        }
                    }
                } else {
                    // A missing group document reaches h() without the finishing/destroyed check
                    // used above.
                    joingroupactivity.h();
                }
                return;

            // Reached with action 5 from the joinRequests lookup: an existing document for this
            // user makes isRequested true, and a missing one makes it false.
            default: {
                DocumentSnapshot snap = (DocumentSnapshot) obj;
                joingroupactivity.isRequested = snap != null && snap.exists();
                joingroupactivity.i();
                return;
            }
        }
    }
}
